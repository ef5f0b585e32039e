package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Same envelope shape, carrying an ZaltalinFlashBuyOrderModule. code is 0 and data is null until set;
 * only msg is guarded against null by its getter.
 */
@Keep
public final class ZaltalinFlashBuyMyOrderResponse implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinFlashBuyOrderModule data;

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

    public final ZaltalinFlashBuyOrderModule getData() {
        return this.data;
    }

    public final void setData(ZaltalinFlashBuyOrderModule value) {
        this.data = value;
    }
}
