/*
 * Holds a response's int code and message, with nothing else in it.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinSMSVerifyCodeResponse implements Serializable {

    private int code;
    private String msg = "";

    public final int getCode() {
        return code;
    }

    public final void setCode(int v) {
        code = v;
    }

    /**
     * Returns "" when the message is null.
     */
    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    public final void setMsg(String v) {
        msg = v;
    }
}
