/*
 * Wraps one ZaltalinSearchPoiList with an int code and a message. data has no initializer, so
 * getData returns null until set, and setData accepts null. The message is kept non-null by its
 * setter check and getter fallback.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinSearchPoiListResponse implements Serializable {
    private int code;
    private ZaltalinSearchPoiList data;
    private String msg = "";

    public final ZaltalinSearchPoiList getData() {
        return this.data;
    }

    public final void setData(ZaltalinSearchPoiList data) {
        this.data = data;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        String str = this.msg;
        return str != null ? str : "";
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
