/*
 * Wraps a code, a message and an optional ZaltalinAdministrativeAreaVO payload. Only the message
 * has a null fallback, so data can read back as null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinAdministrativeResponse implements Serializable {

    /**
     * An int that defaults to 0 when never set.
     */
    private int code;
    private ZaltalinAdministrativeAreaVO data;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    /**
     * Returns null when no payload was set, so callers must check it before use.
     */
    public final ZaltalinAdministrativeAreaVO getData() {
        return this.data;
    }

    public final String getMsg() {
        String msg = this.msg;
        return msg == null ? "" : msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinAdministrativeAreaVO data) {
        this.data = data;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
