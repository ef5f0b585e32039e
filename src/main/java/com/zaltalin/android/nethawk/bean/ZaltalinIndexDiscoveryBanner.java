/*
 * Holds the three strings of one banner: picInfo, picUrl and targetUrl. Each starts as "" and its
 * getter returns "" if null was set, so a caller can use isEmpty() alone to detect a missing
 * value.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinIndexDiscoveryBanner implements Serializable {

    private String picInfo = "";
    private String picUrl = "";
    private String targetUrl = "";

    public final String getPicInfo() {
        return picInfo == null ? "" : picInfo;
    }

    public final void setPicInfo(String value) {
        this.picInfo = value;
    }

    public final String getPicUrl() {
        return picUrl == null ? "" : picUrl;
    }

    public final void setPicUrl(String value) {
        this.picUrl = value;
    }

    public final String getTargetUrl() {
        return targetUrl == null ? "" : targetUrl;
    }

    public final void setTargetUrl(String value) {
        this.targetUrl = value;
    }
}
