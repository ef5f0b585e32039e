/*
 * Response envelope for voucher data. Its int code defaults to 0 and is stored with no check on
 * its value.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Envelope carrying an ZaltalinFlashBuyVoucherModule. getData may return null, while getMsg always
 * returns a non-null string, "" by default.
 */
@Keep
public final class ZaltalinFlashBuyMyVoucherResponse implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinFlashBuyVoucherModule data;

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

    /**
     * Throws on null before the field changes, so the previous msg stays in place when the call
     * fails.
     */
    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }

    public final ZaltalinFlashBuyVoucherModule getData() {
        return this.data;
    }

    /**
     * Stores null as readily as a module, so data can be cleared this way, unlike msg.
     */
    public final void setData(ZaltalinFlashBuyVoucherModule value) {
        this.data = value;
    }
}
