/*
 * Wraps a response with an integer code, a message and a single ZaltalinIndexTopModuleData
 * payload; the message getter turns null into an empty string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class OverseasZaltalinIndexTopModule implements Serializable {

    private ZaltalinIndexTopModuleData data;
    private int code;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Unlike the message, the payload has no default and is returned as is, so callers must handle
     * null.
     */
    public final ZaltalinIndexTopModuleData getData() {
        return this.data;
    }

    public final void setData(ZaltalinIndexTopModuleData data) {
        this.data = data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }
}
