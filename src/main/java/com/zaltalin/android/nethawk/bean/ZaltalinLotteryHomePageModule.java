/*
 * Wraps an int code, a message and a ZaltalinLotteryHomePageVO payload in a serializable bean.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryHomePageModule implements Serializable {
    private int code;
    private ZaltalinLotteryHomePageVO data;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the payload as stored. It is null on a fresh instance or when the setter was given
     * null, so callers must check before reading its fields.
     */
    public final ZaltalinLotteryHomePageVO getData() {
        return this.data;
    }

    public final void setData(ZaltalinLotteryHomePageVO data) {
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
