/*
 * Serializable @Keep envelope of an int code, a msg String and a ZaltalinPoiPromotionList in data.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiPromotionResponse implements Serializable {

    private int code;

    private ZaltalinPoiPromotionList data;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    /**
     * May return null, because data starts null and setData accepts null. getPromotionList on the
     * result is null-safe only once this result is non-null.
     */
    public final ZaltalinPoiPromotionList getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinPoiPromotionList data) {
        this.data = data;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
