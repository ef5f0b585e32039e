/*
 * Serializable @Keep envelope that holds an int code, a msg String and a ZaltalinPoiDetail payload
 * in data.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiDetailResponse implements Serializable {

    private int code;

    private ZaltalinPoiDetail data;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    /**
     * Returns null until setData stores an object, and setData accepts null, so callers must check
     * the result before reading any of the detail's fields.
     */
    public final ZaltalinPoiDetail getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinPoiDetail data) {
        this.data = data;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
