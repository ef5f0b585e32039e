/*
 * Serializable holder for one icon's link, image and text strings, all empty by default. Setters
 * throw on null and getters map a null field to an empty string, so any of the three can be read
 * without a null check.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinProfileIconVO implements Serializable {

    private String iconUrl = "";

    private String iconPhoto = "";

    private String iconText = "";

    // <editor-fold desc="withNull">
    public final String getIconPhoto() {
        // Returns the field itself when it is set, so an empty value and a null field look the
        // same to callers.
        return this.iconPhoto == null ? "": this.iconPhoto;
    }

    public final String getIconText() {
        return this.iconText == null ? "": this.iconText;
    }

    public final String getIconUrl() {
        return this.iconUrl == null ? "": this.iconUrl;
    }

    public final void setIconPhoto(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.iconPhoto = value;
    }

    public final void setIconText(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.iconText = value;
    }

    public final void setIconUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.iconUrl = value;
    }
    // </editor-fold>

}
