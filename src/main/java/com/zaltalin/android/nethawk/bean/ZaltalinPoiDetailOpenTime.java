/*
 * Serializable @Keep holder of three Strings (detail, detailUrl, iconUrl) and an openStatus flag.
 * String getters return "" for null, and String setters reject null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiDetailOpenTime implements Serializable {

    private String detail = "";

    /**
     * detailUrl and iconUrl are plain Strings. Nothing here parses or validates them, so an empty
     * or malformed value is stored as given.
     */
    private String detailUrl = "";

    private String iconUrl = "";

    /**
     * false until set, so an instance that never received a value reads the same as one explicitly
     * set to false.
     */
    private boolean openStatus;

    public final String getDetail() {
        return this.detail == null ? "" : this.detail;
    }

    public final String getDetailUrl() {
        return this.detailUrl == null ? "" : this.detailUrl;
    }

    public final String getIconUrl() {
        return this.iconUrl == null ? "" : this.iconUrl;
    }

    public final boolean getOpenStatus() {
        return this.openStatus;
    }

    public final void setDetail(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.detail = value;
    }

    public final void setDetailUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.detailUrl = value;
    }

    public final void setIconUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.iconUrl = value;
    }

    public final void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }
}
