/*
 * Wraps one ZaltalinSearchSetPosition with an int code and a message. data starts null, and its
 * getter and setter pass null through, while msg stays non-null through its setter check and
 * getter fallback.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinSearchSetPositionResponse implements Serializable {
    private int code;
    private ZaltalinSearchSetPosition data;
    private String msg = "";

    public final ZaltalinSearchSetPosition getData() {
        return this.data;
    }

    public final void setData(ZaltalinSearchSetPosition data) {
        this.data = data;
    }

    /**
     * code defaults to 0 when never set, and this class gives no meaning to any particular value.
     */
    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        String str = this.msg;
        return str != null ? str : "";
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
