/*
 * Carries an int code, a success flag, a message and a list of strings. The list and message
 * getters return a new empty list or "" in place of null, and their setters reject null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinLottoFollowChooseModule implements Serializable {

    /**
     * getData returns this list itself, not a copy, so changes callers make show up in this
     * object. Only when the field is null is the returned list a detached one.
     */
    private List<String> data = (List) new ArrayList();
    private int code;
    private boolean success;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final List<String> getData() {
        return this.data == null ? (List) new ArrayList() : this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.data = value;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
