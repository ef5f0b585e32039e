/*
 * Envelope holding an int code, a message and a ZaltalinFootprintModule payload. The message
 * getter maps null to "". The payload has no default, so getData returns null until setData gives
 * it a value.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinFootprintModuleResponse implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinFootprintModule data;

    public final int getCode() {
        return code;
    }

    public final void setCode(final int code) {
        this.code = code;
    }

    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }

    public final ZaltalinFootprintModule getData() {
        return data;
    }

    public final void setData(final ZaltalinFootprintModule data) {
        this.data = data;
    }
}
