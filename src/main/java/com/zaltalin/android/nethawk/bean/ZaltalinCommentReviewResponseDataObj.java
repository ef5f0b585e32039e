/*
 * Holds a lastState string and a message. Each getter turns a null field into an empty string, and
 * each setter throws on null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * lastState is a String here, while ZaltalinBangBangResponseDataObj holds it as a boolean.
 */
@Keep
public final class ZaltalinCommentReviewResponseDataObj implements Serializable {

    /**
     * Code that switches this between types must also update the getter and setter signatures, and
     * any code that reads them.
     */
    private String lastState = "";
    private String msg = "";

    public final String getLastState() {
        String lastState = this.lastState;
        return lastState == null ? "" : lastState;
    }

    public final String getMsg() {
        String msg = this.msg;
        return msg == null ? "" : msg;
    }

    /**
     * Throws on null, so this setter never writes null into lastState.
     */
    public final void setLastState(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.lastState = value;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
