/*
 * Holds the result of posting a reply: a code, a message and a long data value. Only msg has null
 * handling, through its setter check and getter fallback.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewReplyResponse implements Serializable {

    private int code;
    private String msg = "";
    /**
     * A primitive long, so it can never be null and defaults to 0.
     */
    private long data;

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        msg = value;
    }

    public final long getData() {
        return data;
    }

    public final void setData(long data) {
        this.data = data;
    }
}
