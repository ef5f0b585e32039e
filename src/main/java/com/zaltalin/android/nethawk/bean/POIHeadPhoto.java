/*
 * Carries a response made of a code, a message and a POIHeadPhotoData payload; only the message
 * getter replaces null, using an empty string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class POIHeadPhoto implements Serializable {

    private POIHeadPhotoData data;
    private int code;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * May return null when no payload was set, because there is no default object.
     */
    public final POIHeadPhotoData getData() {
        return this.data;
    }

    public final void setData(POIHeadPhotoData data) {
        this.data = data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }
}
