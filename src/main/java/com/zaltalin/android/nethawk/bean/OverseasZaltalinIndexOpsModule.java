/*
 * Holds a response envelope that pairs an integer code and a message with a list of
 * ZaltalinIndexOpsUnit entries. Its getters return an empty string or a fresh empty list when a
 * field is null, so callers need no null checks.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class OverseasZaltalinIndexOpsModule implements Serializable {

    /**
     * Starts as an empty list. If it is set to null, getData builds a new list on each call that
     * is not stored, so items added to that list are lost.
     */
    private List<ZaltalinIndexOpsUnit> data = new ArrayList<>();
    private int code;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }

    public final List<ZaltalinIndexOpsUnit> getData() {
        return this.data == null ? new ArrayList<>() : this.data;
    }

    public final void setData(List<ZaltalinIndexOpsUnit> value) {
        this.data = value;
    }
}
