/*
 * Serializable holder of three strings: picture info, picture URL and rbUrl, each set to "" in the
 * constructor. Each setter rejects null through Kotlin's parameter check and each getter returns
 * "" for a null field, so none of them reads back as null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class AppKitBannerForCollect implements Serializable {
    private String picInfo;
    private String picUrl;
    private String rbUrl;

    /**
     * The value is returned as stored; no format check is made on it.
     */
    public final String getRbUrl() {
        return this.rbUrl == null ? "" : this.rbUrl;
    }

    public final void setRbUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.rbUrl = value;
    }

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

    public AppKitBannerForCollect() {
        this.rbUrl = "";
        this.picInfo = "";
        this.picUrl = "";
    }
}
