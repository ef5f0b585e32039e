/*
 * Carries an int code, a message and a ZaltalinAccessTokenVO payload. getMsg never returns null,
 * reading a null message as an empty string, whereas getData returns the field unchanged and is
 * null until setData is called with a value.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinSignInResponse implements Serializable {
    private int code;
    private ZaltalinAccessTokenVO data;
    private String msg;

    public ZaltalinSignInResponse() {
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

    public final ZaltalinAccessTokenVO getData() {
        return this.data;
    }

    public final void setData(ZaltalinAccessTokenVO data) {
        this.data = data;
    }
}
