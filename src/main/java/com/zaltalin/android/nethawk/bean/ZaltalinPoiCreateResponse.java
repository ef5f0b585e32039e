/*
 * Pairs an int code and a message string with a single payload object.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiCreateResponse implements Serializable {

    /**
     * data has type ZaltalinPoiCreateResponseDataItem. It starts null and getData doesn't substitute
     * a value, so check it before use.
     */
    private ZaltalinPoiCreateResponseDataItem data;
    /**
     * code reads 0 until setCode is called. msg starts as "", and getMsg maps a null field back to
     * "".
     */
    private int code;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final ZaltalinPoiCreateResponseDataItem getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Takes null without a check, unlike setMsg, so passing null clears an earlier payload.
     */
    public final void setData(ZaltalinPoiCreateResponseDataItem data) {
        this.data = data;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
