/*
 * Envelope of an int code, a message and a ZaltalinHotCitiesAndAllCities payload. code defaults to
 * 0 and msg to "", and getMsg also maps a stored null to "". getData returns null until a payload
 * is set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinHotCitiesAndAllCitiesResponse implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinHotCitiesAndAllCities data;

    public final int getCode() {
        return code;
    }

    public final void setCode(final int code) {
        this.code = code;
    }

    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }

    public final ZaltalinHotCitiesAndAllCities getData() {
        return data;
    }

    public final void setData(final ZaltalinHotCitiesAndAllCities data) {
        this.data = data;
    }
}
