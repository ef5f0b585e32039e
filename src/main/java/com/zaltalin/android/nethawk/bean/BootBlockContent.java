/*
 * Serializable pair of strings, picture info and picture URL, both starting as "". The setters
 * reject null through Kotlin's parameter check and the getters return "" for a null field, so both
 * always read back as strings.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class BootBlockContent implements Serializable {
    private String picInfo = "";
    private String picUrl = "";

    public final String getPicInfo() {
        return this.picInfo == null ? "" : this.picInfo;
    }

    public final void setPicInfo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.picInfo = value;
    }

    public final String getPicUrl() {
        return this.picUrl == null ? "" : this.picUrl;
    }

    public final void setPicUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.picUrl = value;
    }
}
