/*
 * Holds share texts and links as five strings. Each setter throws on null and each getter returns
 * "", so callers can use any field without a null check.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewShareVO implements Serializable {

    /**
     * Two description strings are kept apart. Nothing here derives one from the other.
     */
    private String desc4Facebook = "";
    private String desc4Poi = "";
    /**
     * The link fields are stored as plain strings. No URL format is checked when they are set.
     */
    private String lineUrl = "";
    private String mobileWebUrl = "";
    private String pinterestUrl = "";

    public final String getDesc4Facebook() {
        return desc4Facebook == null ? "" : desc4Facebook;
    }

    public final void setDesc4Facebook(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        desc4Facebook = value;
    }

    public final String getDesc4Poi() {
        return desc4Poi == null ? "" : desc4Poi;
    }

    public final void setDesc4Poi(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        desc4Poi = value;
    }

    public final String getLineUrl() {
        return lineUrl == null ? "" : lineUrl;
    }

    public final void setLineUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        lineUrl = value;
    }

    public final String getMobileWebUrl() {
        return mobileWebUrl == null ? "" : mobileWebUrl;
    }

    public final void setMobileWebUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        mobileWebUrl = value;
    }

    public final String getPinterestUrl() {
        // Returns "" only if the field became null without going through the setter, because
        // setPinterestUrl refuses null.
        return pinterestUrl == null ? "" : pinterestUrl;
    }

    public final void setPinterestUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        pinterestUrl = value;
    }
}
