/*
 * Carries only a result code and message; the message getter returns an empty string for a null
 * field, and the code defaults to 0.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinBindFacebookResponse implements Serializable {

    private int code;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        String msg = this.msg;
        return msg == null ? "" : msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Throws on null, so the message is never set to null through this setter.
     */
    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
