/*
 * Wraps a response as an int code, a message string and one template object in data.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewTemplateResponse implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinReviewTemplateModule data;

    public final int getCode() {
        return code;
    }

    public final void setCode(int v) {
        code = v;
    }

    /**
     * Gives "" instead of null, so callers can use the message without a null check.
     */
    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    public final void setMsg(String v) {
        msg = v;
    }

    /**
     * Null until setData is called with a value.
     */
    public final ZaltalinReviewTemplateModule getData() {
        return data;
    }

    public final void setData(ZaltalinReviewTemplateModule v) {
        data = v;
    }
}
