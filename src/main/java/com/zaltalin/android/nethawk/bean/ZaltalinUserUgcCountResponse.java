/*
 * Wraps a response made of a code, a message and a ZaltalinUserUgcCountModule payload; msg turns
 * null into an empty string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUserUgcCountResponse implements Serializable {

    private ZaltalinUserUgcCountModule data;
    private int code;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns null when no payload was set, because the field has no default.
     */
    public final ZaltalinUserUgcCountModule getData() {
        return this.data;
    }

    public final void setData(ZaltalinUserUgcCountModule data) {
        this.data = data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }
}
