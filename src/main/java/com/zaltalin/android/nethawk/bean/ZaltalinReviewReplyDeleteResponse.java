/*
 * Holds a reply-delete result as an int code and a message. The message setter throws on null, and
 * its getter never returns null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewReplyDeleteResponse implements Serializable {

    /**
     * Defaults to 0 until it is set. This class does not define which codes mean success.
     */
    private int code;
    private String msg = "";

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        msg = value;
    }
}
