/*
 * Carries an integer code, a message and one lottery entry payload; the message getter never
 * returns null, while the payload getter can.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Same envelope shape as the other responses, wrapping one ZaltalinProfileLotteryEntryVO.
 */
@Keep
public final class ZaltalinProfileLotteryEntryModule implements Serializable {

    /**
     * Zero until set, so an unset code cannot be told apart from a code of zero.
     */
    private int code;

    /**
     * No default, and the setter accepts null, so callers must check for null before reading the
     * lock list or button fields.
     */
    private ZaltalinProfileLotteryEntryVO data;

    private String msg = "";

    // <editor-fold desc="withNull">
    public final int getCode() {
        return this.code;
    }

    public final ZaltalinProfileLotteryEntryVO getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "": this.msg;
    }

    public final void setCode(int value) {
        this.code = value;
    }

    public final void setData(ZaltalinProfileLotteryEntryVO value) {
        this.data = value;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
    // </editor-fold>

}
