/*
 * Pairs an int code and a message string with a ZaltalinMobileIcpModule payload.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinMobileNoIcpResponse implements Serializable {

    /**
     * Stays null until setData is called, and setData also takes null, so getData may return null.
     * The code field reads 0 when never set.
     */
    private ZaltalinMobileIcpModule data;
    private int code;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final ZaltalinMobileIcpModule getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinMobileIcpModule data) {
        this.data = data;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
