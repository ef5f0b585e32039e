/*
 * Response envelope of an integer code, a message and a function module payload; unlike the string
 * getter, getData passes null through unchanged.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinProfileFuncResponse implements Serializable {

    /**
     * Zero until set.
     */
    private int code;

    /**
     * No default and no null check in the setter, so callers must test for null before reading
     * groups or icons.
     */
    private ZaltalinProfileFuncModule data;

    private String msg = "";

    // <editor-fold desc="withNull">
    public final int getCode() {
        return this.code;
    }

    public final ZaltalinProfileFuncModule getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "": this.msg;
    }

    public final void setCode(int value) {
        this.code = value;
    }

    public final void setData(ZaltalinProfileFuncModule value) {
        this.data = value;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
    // </editor-fold>

}
