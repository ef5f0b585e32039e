/*
 * Pairs an int code and a message with a ZaltalinUserCollectListModuleDataVO payload. getMsg swaps
 * null for an empty string, but getData does no such substitution. It returns null on a new
 * instance or after setData(null), so callers must check it.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUserCollectListShowResponse implements Serializable {
    private int code;
    private ZaltalinUserCollectListModuleDataVO data;
    private String msg;

    public ZaltalinUserCollectListShowResponse() {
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

    public final ZaltalinUserCollectListModuleDataVO getData() {
        return this.data;
    }

    public final void setData(ZaltalinUserCollectListModuleDataVO data) {
        this.data = data;
    }
}
