/*
 * Wraps a response as an int code, a message and a list of ZaltalinSearchCategory entries in data.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinSearchCategoryResponse implements Serializable {

    private int code;
    private String msg = "";
    /**
     * Starts empty, and getData gives a new, unstored list if it was set to null.
     */
    private List<ZaltalinSearchCategory> data = new ArrayList();

    public final int getCode() {
        return code;
    }

    public final void setCode(int v) {
        code = v;
    }

    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    public final void setMsg(String v) {
        msg = v;
    }

    public final List<ZaltalinSearchCategory> getData() {
        // When not null the returned list is the stored one, so changes made to it show in this
        // response.
        return data == null ? new ArrayList() : data;
    }

    public final void setData(List<ZaltalinSearchCategory> v) {
        data = v;
    }
}
