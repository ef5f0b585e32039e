/*
 * Holds an int code, a message string and a boolean data flag. code defaults to 0 and data to
 * false until set. Only msg has a null guard: its getter returns "" in place of null and its
 * setter throws on null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDishAddResultVO implements Serializable {

    private int code;
    private String msg = "";
    private boolean data;

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int value) {
        this.code = value;
    }

    public final String getMsg() {
        String string = this.msg;
        return string != null ? string : "";
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }

    public final boolean getData() {
        return this.data;
    }

    public final void setData(boolean value) {
        this.data = value;
    }
}
