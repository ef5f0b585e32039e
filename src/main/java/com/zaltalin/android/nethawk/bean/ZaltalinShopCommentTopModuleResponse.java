/*
 * Wraps the top-module reply as an int code, a msg and a ZaltalinShopCommentTopModuleData payload,
 * the same layout as ZaltalinShopCommentResponse. The payload and its banner can each be null, so
 * reaching the banner takes two null checks, whereas msg never reads back as null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinShopCommentTopModuleResponse implements Serializable {
    private int code;

    private ZaltalinShopCommentTopModuleData data;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final ZaltalinShopCommentTopModuleData getData() {
        return this.data;
    }

    public final String getMsg() {
        String msgOrEmptyString = this.msg;
        return msgOrEmptyString == null ? "" : msgOrEmptyString;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinShopCommentTopModuleData zaltalinShopCommentTopModuleData) {
        this.data = zaltalinShopCommentTopModuleData;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
