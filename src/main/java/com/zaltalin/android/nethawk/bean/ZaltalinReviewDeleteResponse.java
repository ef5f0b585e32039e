/*
 * Response envelope whose payload is a single boolean rather than an object, so getData cannot be
 * null and reads false until set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewDeleteResponse implements Serializable {

    /**
     * Defaults to zero, like the codes of the other envelopes.
     */
    private int code;

    private boolean data;

    private String msg = "";

    // <editor-fold desc="withNull">
    public final int getCode() {
        return this.code;
    }

    public final boolean getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "": this.msg;
    }

    public final void setCode(int value) {
        this.code = value;
    }

    public final void setData(boolean value) {
        this.data = value;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
    // </editor-fold>

}
