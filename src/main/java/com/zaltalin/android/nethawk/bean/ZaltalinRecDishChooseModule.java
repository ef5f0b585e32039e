/*
 * Response envelope whose payload is a list of dish choice items rather than a single object, so
 * getData never returns null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinRecDishChooseModule implements Serializable {

    private int code;

    /**
     * Begins as an empty list, so an unfilled response yields zero items.
     */
    private List<ZaltalinRecDishChooseItemVO> data = new ArrayList<>();

    private String msg = "";

    // <editor-fold desc="withNull">
    public final int getCode() {
        return this.code;
    }

    public final List<ZaltalinRecDishChooseItemVO> getData() {
        // Returns the stored list itself when it is present, so edits through it change this
        // response. A null field gives a new throwaway list.
        return this.data == null ? new ArrayList<>(): this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "": this.msg;
    }

    public final void setCode(int value) {
        this.code = value;
    }

    public final void setData(List<ZaltalinRecDishChooseItemVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.data = value;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }
    // </editor-fold>

}
