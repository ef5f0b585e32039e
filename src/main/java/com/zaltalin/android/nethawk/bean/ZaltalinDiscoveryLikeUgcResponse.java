/*
 * Wraps the result of a like-UGC request: an int code, a boolean success flag, a message string,
 * and a result object in data that may carry a feed item. msg starts as "", rejects null in setMsg
 * and reads back as "" when null. data has no default.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryLikeUgcResponse implements Serializable {

    private int code;

    /**
     * May be null until set; to reach the item, first check this field and then the item inside
     * it.
     */
    private ZaltalinDiscoveryLikeUgcResult data;

    private String msg;

    private boolean success;

    /**
     * Only msg is initialised; code starts at 0, success at false and data at null.
     */
    public ZaltalinDiscoveryLikeUgcResponse() {
        msg = "";
    }

    public final int getCode() {
        return code;
    }

    public final ZaltalinDiscoveryLikeUgcResult getData() {
        return data;
    }

    public final String getMsg() {
        String value = this.msg;
        return value == null ? "" : value;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinDiscoveryLikeUgcResult data) {
        this.data = data;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        msg = value;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
