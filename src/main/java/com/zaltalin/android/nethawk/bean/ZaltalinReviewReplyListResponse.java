/*
 * Wraps a reply list with a code and a message. data may be null, while msg is kept non-null by
 * its setter check and getter fallback.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewReplyListResponse implements Serializable {

    /**
     * Not initialised, and getData returns it unchanged. Callers must handle null before reading
     * the page.
     */
    private ZaltalinReviewReplyListModule data;
    private int code;
    private String msg = "";

    public final ZaltalinReviewReplyListModule getData() {
        return data;
    }

    public final void setData(ZaltalinReviewReplyListModule data) {
        this.data = data;
    }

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
}
