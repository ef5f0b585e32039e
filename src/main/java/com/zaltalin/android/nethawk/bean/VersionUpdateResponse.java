/*
 * Response envelope for a version check: an int code, a success flag, a text msg and a
 * VersionUpdateInfo payload. msg reads as "" and throws on null when set, but data has no default,
 * so getData returns null until setData is called.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class VersionUpdateResponse implements Serializable {

    private VersionUpdateInfo data;
    private String msg = "";
    private boolean success;
    private int code;

    public final int getCode() {
        return code;
    }

    public final VersionUpdateInfo getData() {
        return data;
    }

    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Defaults to false. Nothing here links success to code, since each one is set on its own.
     */
    public final boolean getSuccess() {
        return success;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(VersionUpdateInfo data) {
        this.data = data;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        msg = value;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
