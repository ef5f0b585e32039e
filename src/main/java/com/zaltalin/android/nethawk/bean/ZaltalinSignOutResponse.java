/*
 * Carries only an int code and a message, with no payload field. The code is 0 until set, and
 * getMsg reads a null message as an empty string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinSignOutResponse implements Serializable {
    private int code;
    private String msg;

    public ZaltalinSignOutResponse() {
        this.msg = "";
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }
}
