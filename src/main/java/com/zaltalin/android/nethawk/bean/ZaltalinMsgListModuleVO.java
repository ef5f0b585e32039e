/*
 * Wraps a message page as an int code, a message string and a ZaltalinMsgListData payload. The
 * payload may be null because it starts unset and setData accepts null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinMsgListModuleVO implements Serializable {

    private ZaltalinMsgListData data;
    /**
     * Defaults to 0 when never set, so an unset code and a code of 0 look the same.
     */
    private int code;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final ZaltalinMsgListData getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinMsgListData data) {
        this.data = data;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
