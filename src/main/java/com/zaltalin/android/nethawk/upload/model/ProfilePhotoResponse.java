/*
 * Serializable reply of the profile photo upload with a status code, a map of sizes to URLs and a
 * message; getData returns null when no map was set, and getMsg never returns null.
 */
package com.zaltalin.android.nethawk.upload.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

/**
 * Answer of the profile photo upload: data maps a size ("120", "480") to the photo's URL.
 */
@Keep
public final class ProfilePhotoResponse implements Serializable {
    private int code;
    private Map<String, String> data;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final Map<String, String> getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }
}
