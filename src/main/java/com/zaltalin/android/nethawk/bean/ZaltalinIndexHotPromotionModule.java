/*
 * Envelope of an int code, a message and a ZaltalinIndexPromotionListData payload, the same shape
 * as the response classes alongside it. getMsg returns "" for null, and getData returns null until
 * a payload is set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinIndexHotPromotionModule implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinIndexPromotionListData data;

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

    public final ZaltalinIndexPromotionListData getData() {
        return data;
    }

    public final void setData(final ZaltalinIndexPromotionListData data) {
        this.data = data;
    }
}
