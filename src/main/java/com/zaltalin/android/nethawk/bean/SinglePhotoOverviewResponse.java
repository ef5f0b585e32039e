/*
 * Wraps a single photo response made of a code, a message and a SinglePhotoOverview payload; msg
 * reads as an empty string when null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class SinglePhotoOverviewResponse implements Serializable {

    private SinglePhotoOverview data;
    private int code;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored object or null; no empty SinglePhotoOverview is created here.
     */
    public final SinglePhotoOverview getData() {
        return this.data;
    }

    public final void setData(SinglePhotoOverview data) {
        this.data = data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }
}
