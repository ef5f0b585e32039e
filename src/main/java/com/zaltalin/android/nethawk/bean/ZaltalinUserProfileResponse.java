/*
 * Pairs an int code and a message with a ZaltalinUserProfileVO payload. getMsg turns null into an
 * empty string, while getData returns the field unchanged, which is null on a new instance until
 * setData stores a profile.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUserProfileResponse implements Serializable {
    private int code;
    private ZaltalinUserProfileVO data;
    private String msg;

    public ZaltalinUserProfileResponse() {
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

    public final ZaltalinUserProfileVO getData() {
        return this.data;
    }

    public final void setData(ZaltalinUserProfileVO data) {
        this.data = data;
    }
}
