/*
 * Models the reply envelope of a like-list request: a code, a message and a nested module that
 * holds the likes. data stays null until setData is called.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @filename ZaltalinReviewLikesResponse
 * @description 点赞列表请求响应
 */
@Keep
public final class ZaltalinReviewLikesResponse implements Serializable {
    private ZaltalinReviewLikesModule data;
    private int code;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    /**
     * Returns null when no data was set, because the field starts null and setData accepts null.
     */
    public final ZaltalinReviewLikesModule getData() {
        return data;
    }

    public final String getMsg() {
        return (msg != null) ? msg : "";
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinReviewLikesModule onData) {
        data = onData;
    }

    public final void setMsg(String value) {
        // Null is rejected here, so msg stays non-null unless it is written some other way; getMsg
        // still guards with "".
        Intrinsics.checkParameterIsNotNull(value, "value");
        msg = value;
    }
}
