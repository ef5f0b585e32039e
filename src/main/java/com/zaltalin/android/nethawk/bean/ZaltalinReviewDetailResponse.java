/*
 * Response envelope carrying an integer code, a message and a review detail module; the message
 * getter turns null into an empty string, while getData can return null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewDetailResponse implements Serializable {

    private int code;

    /**
     * Null until set, and the setter accepts null, so check it before reading its nested objects,
     * which may themselves be null.
     */
    private ZaltalinReviewDetailModule data;

    private String msg = "";

    // <editor-fold desc="withNull">
    public final int getCode() {
        return this.code;
    }

    public final ZaltalinReviewDetailModule getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "": this.msg;
    }

    public final void setCode(int value) {
        this.code = value;
    }

    public final void setData(ZaltalinReviewDetailModule value) {
        this.data = value;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
    // </editor-fold>

}
