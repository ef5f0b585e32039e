/*
 * Groups share-related text for a place: several link strings, a picture link, plus poiInfo and
 * poiInfo4Facebook. Each getter maps null to an empty string, so a missing link shows up as "".
 * Callers should therefore test for emptiness rather than null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class PoiShareVO implements Serializable {

    private String pinterestUrl = "";
    private String poiInfo4Facebook = "";
    private String picUrl = "";
    private String lineUrl = "";
    /**
     * poiInfo and poiInfo4Facebook are stored independently. Setting one leaves the other at its
     * previous value or at its empty default.
     */
    private String poiInfo = "";
    private String mobileWebUrl = "";

    public final String getPinterestUrl() {
        return this.pinterestUrl == null ? "" : this.pinterestUrl;
    }

    public final void setPinterestUrl(String value) {
        this.pinterestUrl = value;
    }

    public final String getPoiInfo4Facebook() {
        return this.poiInfo4Facebook == null ? "" : this.poiInfo4Facebook;
    }

    public final void setPoiInfo4Facebook(String value) {
        this.poiInfo4Facebook = value;
    }

    public final String getPicUrl() {
        return this.picUrl == null ? "" : this.picUrl;
    }

    public final void setPicUrl(String value) {
        this.picUrl = value;
    }

    public final String getLineUrl() {
        return this.lineUrl == null ? "" : this.lineUrl;
    }

    public final void setLineUrl(String value) {
        this.lineUrl = value;
    }

    public final String getPoiInfo() {
        return this.poiInfo == null ? "" : this.poiInfo;
    }

    public final void setPoiInfo(String value) {
        this.poiInfo = value;
    }

    public final String getMobileWebUrl() {
        return this.mobileWebUrl == null ? "" : this.mobileWebUrl;
    }

    public final void setMobileWebUrl(String value) {
        this.mobileWebUrl = value;
    }
}
