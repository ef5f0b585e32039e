/*
 * Response envelope for one order's details: an int code defaulting to 0, a message defaulting to
 * "", and a ZaltalinFlashBuyOrderDetailVo that starts null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Envelope for a single ZaltalinFlashBuyOrderDetailVo. Callers must null-check getData. setData
 * accepts null, unlike setMsg, which throws on it.
 */
@Keep
public final class ZaltalinFlashBuyOrderDetailResponse implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinFlashBuyOrderDetailVo data;

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int value) {
        this.code = value;
    }

    /**
     * Falls back to "" if msg became null by a path that skips setMsg, so callers can show it
     * without a check.
     */
    public final String getMsg() {
        String string = this.msg;
        return string != null ? string : "";
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }

    public final ZaltalinFlashBuyOrderDetailVo getData() {
        return this.data;
    }

    public final void setData(ZaltalinFlashBuyOrderDetailVo value) {
        this.data = value;
    }
}
