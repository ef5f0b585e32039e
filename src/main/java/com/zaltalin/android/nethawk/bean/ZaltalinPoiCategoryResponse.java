/*
 * Wraps a list of top-level ZaltalinPoiCategory nodes together with an int code and a message
 * string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinPoiCategoryResponse implements Serializable {

    /**
     * Starts as an empty list, and getData substitutes a new empty list if the field is null, so
     * callers can iterate without a null check. Each node's children are reached through
     * getSubList.
     */
    private List<ZaltalinPoiCategory> data = (List) new ArrayList();
    private int code;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final List<ZaltalinPoiCategory> getData() {
        return this.data == null ? (List) new ArrayList() : this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(List<ZaltalinPoiCategory> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.data = value;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
