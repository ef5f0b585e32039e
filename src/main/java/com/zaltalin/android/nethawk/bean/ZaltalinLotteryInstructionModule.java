/*
 * Wraps an int code, a message and a ZaltalinLotteryInstructionVO payload. The message getter
 * never returns null, while getData returns the stored reference, which is null until setData is
 * called.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryInstructionModule implements Serializable {
    private int code;
    private ZaltalinLotteryInstructionVO data;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final ZaltalinLotteryInstructionVO getData() {
        return this.data;
    }

    public final void setData(ZaltalinLotteryInstructionVO data) {
        this.data = data;
    }

    public final String getMsg() {
        String result = this.msg;
        if(this.msg == null) {
            result = "";
        }

        return result;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }
}
