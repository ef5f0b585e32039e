/*
 * Serializable reply of the POI photo upload holding a status code, a payload string and a
 * message; getData can return null, while getMsg turns a null message into an empty string for
 * display.
 */
package com.zaltalin.android.nethawk.upload.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Answer of the POI photo upload: data is the URL of the stored photo.
 */
@Keep
public final class PoiPhotoResponse implements Serializable {
    private int code;
    private String data;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final String getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }
}
