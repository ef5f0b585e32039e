/*
 * Wraps a single-comment reply: an int code, a msg and one ZaltalinShopCommentItem as data, the
 * one-item counterpart of ZaltalinShopCommentListModule. data starts null and has no fallback,
 * while msg reads back as empty rather than null and its setter throws on null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinShopCommentResponse implements Serializable {
    private int code;

    private ZaltalinShopCommentItem data;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final ZaltalinShopCommentItem getData() {
        return this.data;
    }

    public final String getMsg() {
        String msgOrEmptyString = this.msg;
        return msgOrEmptyString == null ? "" : msgOrEmptyString;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinShopCommentItem zaltalinShopCommentItem) {
        this.data = zaltalinShopCommentItem;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
