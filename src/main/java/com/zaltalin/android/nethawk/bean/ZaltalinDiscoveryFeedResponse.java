/*
 * Wraps the result of a discovery feed request: an int code, a boolean success flag, a message
 * string and a content object in data. Only msg gets a default and a null guard. The class does
 * not check that code, success and data agree with one another.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * discovery/feed 的返回信息
 */
@Keep
public final class ZaltalinDiscoveryFeedResponse implements Serializable {

    private int code;
    /**
     * Has no default and no null guard, so getData returns null until setData is called with an
     * object.
     */
    private ZaltalinDiscoveryFeedContent data;
    private String msg;
    private boolean success;

    /**
     * Only msg is initialised; code starts at 0, success at false and data at null.
     */
    public ZaltalinDiscoveryFeedResponse() {
        msg = "";
    }

    public final int getCode() {
        return code;
    }

    public final ZaltalinDiscoveryFeedContent getData() {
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

    public final void setData(ZaltalinDiscoveryFeedContent data) {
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
