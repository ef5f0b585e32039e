/*
 * Envelope of an int code, a message and a ZaltalinIndexGuessLike payload. getMsg substitutes ""
 * for a null message, while getData passes null straight through. Callers must therefore check the
 * payload before reading its paging fields.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinIndexGuessLikeResponse implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinIndexGuessLike data;

    public final int getCode() {
        return code;
    }

    public final void setCode(final int code) {
        this.code = code;
    }

    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }

    public final ZaltalinIndexGuessLike getData() {
        return data;
    }

    public final void setData(final ZaltalinIndexGuessLike data) {
        this.data = data;
    }
}
