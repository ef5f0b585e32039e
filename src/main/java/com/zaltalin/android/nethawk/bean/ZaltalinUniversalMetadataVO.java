/*
 * Holds four strings: a share URL, a description, a picture URL and a title. The constructor
 * starts each at an empty string, and each getter again replaces null with an empty string. A
 * value set to null or restored as null still reads as empty, so callers never see null from this
 * class.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUniversalMetadataVO implements Serializable {
    private String ogDesc;
    private String ogPicUrl;
    private String ogShareUrl;
    private String ogTitle;

    public ZaltalinUniversalMetadataVO() {
        this.ogShareUrl = "";
        this.ogDesc = "";
        this.ogPicUrl = "";
        this.ogTitle = "";
    }

    public final String getOgShareUrl() {
        return this.ogShareUrl == null ? "" : this.ogShareUrl;
    }

    public final void setOgShareUrl(String value) {
        this.ogShareUrl = value;
    }

    public final String getOgDesc() {
        return this.ogDesc == null ? "" : this.ogDesc;
    }

    public final void setOgDesc(String value) {
        this.ogDesc = value;
    }

    public final String getOgPicUrl() {
        return this.ogPicUrl == null ? "" : this.ogPicUrl;
    }

    public final void setOgPicUrl(String value) {
        this.ogPicUrl = value;
    }

    public final String getOgTitle() {
        return this.ogTitle == null ? "" : this.ogTitle;
    }

    public final void setOgTitle(String value) {
        this.ogTitle = value;
    }
}
