/*
 * Serializable response wrapper with an int code, a message and a string data field. Unlike the
 * other response wrappers here, data is a string guarded the same way as msg. Both start as "",
 * their setters reject null, and their getters return "" for a null field.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ChangePasswordResponse implements Serializable {
    private int code;
    private String data = "";
    private String msg = "";

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getData() {
        return this.data == null ? "" : this.data;
    }

    public final void setData(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.data = value;
    }
}
