/*
 * Carries a list of ZaltalinMsgTabVO plus an int code and a message string. getData and getMsg
 * never return null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinMsgTabModuleVO implements Serializable {
    private int code;

    /**
     * Initialised to an empty ArrayList, so getData on a new object returns a usable list. setData
     * replaces the list reference rather than copying entries into it.
     */
    private List<ZaltalinMsgTabVO> data = (List) new ArrayList();

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final List<ZaltalinMsgTabVO> getData() {
        return this.data == null ? (List) new ArrayList() : this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(List<ZaltalinMsgTabVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.data = value;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
}
