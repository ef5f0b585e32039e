/*
 * Result of a follow action: an int code, a boolean success flag, a boolean data value, and a msg
 * that is a nested object rather than text. None of the fields has a non-null default, so getMsg
 * returns null until setMsg is called. Both booleans default to false.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class UserAttentionResponse implements Serializable {

    private UserAttentionResponseContentVO msg;
    private boolean data;
    private boolean success;
    private int code;

    public final int getCode() {
        return code;
    }

    public final boolean getData() {
        return data;
    }

    public final UserAttentionResponseContentVO getMsg() {
        return msg;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(boolean data) {
        this.data = data;
    }

    public final void setMsg(UserAttentionResponseContentVO msg) {
        this.msg = msg;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
