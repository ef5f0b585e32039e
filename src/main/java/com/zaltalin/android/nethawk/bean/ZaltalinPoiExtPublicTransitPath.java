/*
 * Serializable @Keep pair of Strings, detail and icon, forming one entry of
 * ZaltalinPoiExtPublicTransit.paths. Getters map null to "", and setters reject null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiExtPublicTransitPath implements Serializable {

    private String detail = "";

    /**
     * Starts as "", so an entry built without calling setIcon reads as empty text.
     */
    private String icon = "";

    public final String getDetail() {
        return this.detail == null ? "" : this.detail;
    }

    public final String getIcon() {
        return this.icon == null ? "" : this.icon;
    }

    public final void setDetail(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.detail = value;
    }

    public final void setIcon(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.icon = value;
    }
}
