/*
 * Wraps filter options in an int code, a message and a ZaltalinFlashBuyFilterModule as data. code
 * is 0 and data is null until set, and getData has no fallback, so callers must null-check it
 * before reading any of the four option lists.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinFlashBuyFilterResponse implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinFlashBuyFilterModule data;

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

    public final ZaltalinFlashBuyFilterModule getData() {
        return this.data;
    }

    public final void setData(ZaltalinFlashBuyFilterModule value) {
        this.data = value;
    }
}
