/*
 * Bundles an int code, a message and a list of ZaltalinLotteryAwardIntroVO entries in a
 * serializable bean, with null-safe getters for the message and the list.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinLotteryAwardIntroModule implements Serializable {
    private int code;
    private String msg = "";
    private List<ZaltalinLotteryAwardIntroVO> data = new ArrayList<>();

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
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

    public final List<ZaltalinLotteryAwardIntroVO> getData() {
        // If data is null, a new empty list is returned but not stored, so a caller that adds to
        // it changes nothing here. A non-null list is returned by reference.
        List<ZaltalinLotteryAwardIntroVO> result = this.data;
        if(this.data == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    public final void setData(List<ZaltalinLotteryAwardIntroVO> value) {
        this.data = value;
    }
}
