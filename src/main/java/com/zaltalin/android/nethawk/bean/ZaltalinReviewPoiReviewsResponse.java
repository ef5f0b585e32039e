/*
 * Reply envelope for the POI review list request: a code, a message and a page module. The module
 * stays null until setData is called, and the message is never returned as null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @filename ZaltalinReviewPoiReviewsResponse
 * @description 点评列表模块请求回执
 */
@Keep
public final class ZaltalinReviewPoiReviewsResponse implements Serializable {
    private String msg = "";
    private int code;
    private ZaltalinReviewPoiReviewsModule data;

    public final int getCode() {
        return this.code;
    }

    public final ZaltalinReviewPoiReviewsModule getData() {
        // Returns null when nothing was set, because setData stores its argument without a check.
        return data;
    }

    public final String getMsg() {
        return (msg != null) ? msg : "";
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinReviewPoiReviewsModule onData) {
        data = onData;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        msg = value;
    }
}
