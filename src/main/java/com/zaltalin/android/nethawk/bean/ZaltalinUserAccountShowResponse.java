/*
 * Wraps a ZaltalinUserAccountShowVO payload with an int code and a message. getMsg returns an
 * empty string in place of null. getData returns the field directly and is null until setData
 * supplies a value, so a reader must check it before use.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUserAccountShowResponse implements Serializable {
    private int code;
    private ZaltalinUserAccountShowVO data;
    private String msg;

    public ZaltalinUserAccountShowResponse() {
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

    public final ZaltalinUserAccountShowVO getData() {
        return this.data;
    }

    public final void setData(ZaltalinUserAccountShowVO data) {
        this.data = data;
    }
}
