/*
 * Holds a result made of an int code, a success flag, a message and a list of strings. The code
 * and the success flag are separate fields, and nothing here keeps them consistent, so each caller
 * decides which one to test.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinLotterySubmitNumModule implements Serializable {
    private int code;
    private boolean success;
    private String msg = "";
    private List<String> data = new ArrayList<>();

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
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

    public final List<String> getData() {
        // A null list becomes a new empty list that is not stored; otherwise the live list is
        // returned.
        List<String> result = this.data;
        if(this.data == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    public final void setData(List<String> value) {
        this.data = value;
    }
}
