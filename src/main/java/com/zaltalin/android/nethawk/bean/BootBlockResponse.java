/*
 * Serializable response wrapper with an int code, a success flag, a message and a BootBlockContent
 * payload. msg starts as "", its setter rejects null and its getter maps null to "". data starts
 * null and has no check, so getData may return null; code and success default to 0 and false.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class BootBlockResponse implements Serializable {
    private int code;
    private BootBlockContent data;
    private String msg = "";
    private boolean success;

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final BootBlockContent getData() {
        return this.data;
    }

    public final void setData(BootBlockContent bootBlockContent) {
        this.data = bootBlockContent;
    }
}
