/*
 * Wraps a hot-word result: an int code, a message string and a list of ZaltalinSearchHotWords
 * entries. The list and message start non-null and their setters refuse null. The getters
 * substitute empty values if a null field appears anyway.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinSearchHotWordsResponse implements Serializable {
    private int code;
    private List<ZaltalinSearchHotWords> data = new ArrayList();
    private String msg = "";

    public final List<ZaltalinSearchHotWords> getData() {
        List<ZaltalinSearchHotWords> list = this.data;
        // The fallback list is created on each call and not stored, so items added to it are not
        // kept.
        return list != null ? list : new ArrayList();
    }

    public final void setData(List<ZaltalinSearchHotWords> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.data = value;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        String str = this.msg;
        return str != null ? str : "";
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
