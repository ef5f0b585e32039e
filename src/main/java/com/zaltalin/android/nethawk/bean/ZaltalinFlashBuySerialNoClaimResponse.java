package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Envelope whose data is a single ZaltalinFlashBuySerialNoVo rather than a list. getData returns null
 * until set; only msg has a "" fallback.
 */
@Keep
public final class ZaltalinFlashBuySerialNoClaimResponse implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinFlashBuySerialNoVo data;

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

    public final ZaltalinFlashBuySerialNoVo getData() {
        return this.data;
    }

    public final void setData(ZaltalinFlashBuySerialNoVo value) {
        this.data = value;
    }
}
