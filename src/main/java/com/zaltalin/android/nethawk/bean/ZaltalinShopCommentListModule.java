/*
 * Wraps a comment-list reply as an int code, a msg string and a
 * ZaltalinShopCommentListModuleDataItem payload, the same code/data/msg layout as the other
 * response beans here. msg never reads back as null and its setter rejects null, while data starts
 * null, may stay null and must be checked by callers.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinShopCommentListModule implements Serializable {
    private int code;

    private ZaltalinShopCommentListModuleDataItem data;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final ZaltalinShopCommentListModuleDataItem getData() {
        return this.data;
    }

    public final String getMsg() {
        String msgOrEmptyString = this.msg;
        return msgOrEmptyString == null ? "" : msgOrEmptyString;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinShopCommentListModuleDataItem zaltalinShopCommentListModuleDataItem) {
        this.data = zaltalinShopCommentListModuleDataItem;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
