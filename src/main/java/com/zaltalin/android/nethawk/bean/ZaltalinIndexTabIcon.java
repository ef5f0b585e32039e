/*
 * Holds three strings for one icon: image URL, target URL and title. Each field starts as "" and
 * its getter returns "" if a setter stored null, so the getters return a non-null String in every
 * case.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinIndexTabIcon implements Serializable {

    private String iconUrl = "";
    private String iconTargetUrl = "";
    private String iconTitle = "";

    public final String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public final void setIconUrl(String value) {
        this.iconUrl = value;
    }

    public final String getIconTargetUrl() {
        return iconTargetUrl == null ? "" : iconTargetUrl;
    }

    public final void setIconTargetUrl(String value) {
        this.iconTargetUrl = value;
    }

    public final String getIconTitle() {
        return iconTitle == null ? "" : iconTitle;
    }

    public final void setIconTitle(String value) {
        this.iconTitle = value;
    }
}
