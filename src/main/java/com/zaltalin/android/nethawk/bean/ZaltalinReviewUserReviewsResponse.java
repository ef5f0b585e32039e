/*
 * Wraps a response as an int code, a message string and a ZaltalinReviewUserReviewModule in data.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewUserReviewsResponse implements Serializable {

    private int code;
    private ZaltalinReviewUserReviewModule data;
    private String msg = "";

    public final int getCode() {
        return code;
    }

    public final void setCode(int v) {
        code = v;
    }

    /**
     * Returns "" for a null message.
     */
    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    public final void setMsg(String v) {
        msg = v;
    }

    /**
     * Returns null when no data was set, so callers must check it before reading reviews from it.
     */
    public final ZaltalinReviewUserReviewModule getData() {
        return data;
    }

    public final void setData(ZaltalinReviewUserReviewModule v) {
        data = v;
    }
}
