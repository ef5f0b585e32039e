/*
 * Reply envelope for the POI detail review request. It pairs a code and a message with a detail
 * module that stays null until setData supplies one.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @filename ZaltalinReviewPoiDetailResponse
 * @description POI详情页点评请求响应
 */
@Keep
public final class ZaltalinReviewPoiDetailResponse implements Serializable {
    private int code;
    private String msg = "";
    private ZaltalinReviewPoiDetailModule data;

    public final int getCode() {
        return this.code;
    }

    public final ZaltalinReviewPoiDetailModule getData() {
        // Can return null, because data starts null and setData stores null without complaint;
        // check it before reading its fields.
        return data;
    }

    public final String getMsg() {
        return (msg != null) ? msg : "";
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinReviewPoiDetailModule onData) {
        data = onData;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        msg = value;
    }
}
