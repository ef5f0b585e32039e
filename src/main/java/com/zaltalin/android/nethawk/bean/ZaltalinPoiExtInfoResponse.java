package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Wraps ZaltalinPoiExtInfo with code and msg. data may be null and code reads 0 when absent, while
 * msg is never null through its getter.
 */
@Keep
public final class ZaltalinPoiExtInfoResponse implements Serializable {

    private int code;

    private ZaltalinPoiExtInfo data;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final ZaltalinPoiExtInfo getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinPoiExtInfo data) {
        this.data = data;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
