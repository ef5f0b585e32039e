package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Envelope holding code, msg and an ZaltalinFlashBuyListModule. getData has no null fallback, so it
 * returns null whenever no module was set.
 */
@Keep
public final class ZaltalinFlashBuyListResponse implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinFlashBuyListModule data;

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int value) {
        this.code = value;
    }

    public final String getMsg() {
        String string = this.msg;
        return string != null ? string : "";
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }

    public final ZaltalinFlashBuyListModule getData() {
        return this.data;
    }

    public final void setData(ZaltalinFlashBuyListModule value) {
        this.data = value;
    }
}
