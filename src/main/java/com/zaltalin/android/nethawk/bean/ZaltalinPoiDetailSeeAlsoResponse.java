/*
 * Serializable @Keep envelope of an int code, a msg String and a list of ZaltalinSearchPoiItem
 * entries in data.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinPoiDetailSeeAlsoResponse implements Serializable {

    private int code;

    private List<ZaltalinSearchPoiItem> data = (List) new ArrayList();

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    /**
     * Unlike the object-valued data in ZaltalinPoiDetailResponse, this getter never returns null.
     * A null field yields a new empty list that is not stored, so items added to it are discarded.
     */
    public final List<ZaltalinSearchPoiItem> getData() {
        return this.data == null ? (List) new ArrayList() : this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(List<ZaltalinSearchPoiItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.data = value;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
