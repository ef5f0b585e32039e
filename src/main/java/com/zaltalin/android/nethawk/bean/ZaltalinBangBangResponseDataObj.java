/*
 * Holds a boolean lastState with a message. The message getter turns a null field into an empty
 * string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinBangBangResponseDataObj implements Serializable {

    /**
     * False until set, so an unset value reads the same as false.
     */
    private boolean lastState;
    private String msg = "";

    public final boolean getLastState() {
        return this.lastState;
    }

    public final String getMsg() {
        String msg = this.msg;
        return msg == null ? "" : msg;
    }

    public final void setLastState(boolean lastState) {
        this.lastState = lastState;
    }

    /**
     * Rejects null by throwing before storing.
     */
    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
