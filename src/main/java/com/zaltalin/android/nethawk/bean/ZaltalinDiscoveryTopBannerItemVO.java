/*
 * Describes one top-banner entry on the discovery page: a title, picture URL and picture info, a
 * target URL, and a city-rank flag. The four strings start as "", reject null in their setters and
 * read back as "" when null. The flag starts false.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryTopBannerItemVO implements Serializable {

    /**
     * Read through isCityRank() and written through setCityRank(). Under JavaBeans naming, a bean
     * tool sees this as a property named cityRank.
     */
    private boolean isCityRank;

    private String picInfo;

    private String picUrl;

    private String targetUrl;

    private String title;

    /**
     * Only the four string fields are set; isCityRank keeps its default of false.
     */
    public ZaltalinDiscoveryTopBannerItemVO() {
        targetUrl = "";
        picUrl = "";
        picInfo = "";
        title = "";
    }

    public final String getPicInfo() {
        String value = this.picInfo;
        return value == null ? "" : value;
    }

    public final String getPicUrl() {
        String value = this.picUrl;
        return value == null ? "" : value;
    }

    public final String getTargetUrl() {
        String value = this.targetUrl;
        return value == null ? "" : value;
    }

    public final String getTitle() {
        String value = this.title;
        return value == null ? "" : value;
    }

    public final boolean isCityRank() {
        return isCityRank;
    }

    public final void setCityRank(boolean isCityRank) {
        this.isCityRank = isCityRank;
    }

    public final void setPicInfo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        picInfo = value;
    }

    public final void setPicUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        picUrl = value;
    }

    /**
     * Throws on null; the value is stored as given, with no URL format check.
     */
    public final void setTargetUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        targetUrl = value;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        title = value;
    }
}
