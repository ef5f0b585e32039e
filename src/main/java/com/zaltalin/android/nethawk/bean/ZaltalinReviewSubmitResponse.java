/*
 * Wraps a review submit result with a code and a message. data is nullable, while msg is kept
 * non-null by its setter check and getter fallback.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewSubmitResponse implements Serializable {

    /**
     * Not initialised, and getData returns it as is. Check it for null before use.
     */
    private ZaltalinReviewSubmitResultModule data;
    /**
     * Defaults to 0 until it is set.
     */
    private int code;
    private String msg = "";

    public final ZaltalinReviewSubmitResultModule getData() {
        return data;
    }

    public final void setData(ZaltalinReviewSubmitResultModule data) {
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
