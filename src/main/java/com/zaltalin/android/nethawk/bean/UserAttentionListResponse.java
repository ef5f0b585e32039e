/*
 * Wraps a follow-list page with a numeric code and a message. data stays null until set, while msg
 * reads as "" and its setter throws on null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class UserAttentionListResponse implements Serializable {

    private UserAttentionListDto data;
    private int code;
    private String msg = "";

    public final int getCode() {
        return code;
    }

    /**
     * Returns null until setData is called with a value, so check it before reading records.
     */
    public final UserAttentionListDto getData() {
        return data;
    }

    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(UserAttentionListDto data) {
        this.data = data;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        msg = value;
    }
}
