/*
 * Wraps the result of a promoted-user request: an int code, a boolean success flag, a message
 * string, and the title and user list in data. Only msg has a default and a null guard. The class
 * does not check that code and success agree.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryPromotedUserResponse implements Serializable {

    private int code;

    /**
     * No default, so getData returns null until setData is called.
     */
    private ZaltalinDiscoveryPromotedUserContent data;

    private String msg;

    private boolean success;

    /**
     * Only msg is initialised; code starts at 0, success at false and data at null.
     */
    public ZaltalinDiscoveryPromotedUserResponse() {
        msg = "";
    }

    public final int getCode() {
        return code;
    }

    public final ZaltalinDiscoveryPromotedUserContent getData() {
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

    public final void setData(ZaltalinDiscoveryPromotedUserContent data) {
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
