/*
 * Holds the two share strings of a ZaltalinShopCommentPoiItem, mClientUrl and poiInfo. Both start
 * empty, their setters throw on null, and their getters turn a null field into an empty string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinShopCommentPoiItemShareVO implements Serializable {
    private String mClientUrl = "";

    private String poiInfo = "";

    /**
     * The accessor names keep the field's m prefix, as getMClientUrl and setMClientUrl.
     */
    public final String getMClientUrl() {
        String mClientUrlOrEmptyString = this.mClientUrl;
        return mClientUrlOrEmptyString == null ? "" : mClientUrlOrEmptyString;
    }

    public final String getPoiInfo() {
        String poiInfoOrEmptyString = this.poiInfo;
        return poiInfoOrEmptyString == null ? "" : poiInfoOrEmptyString;
    }

    public final void setMClientUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.mClientUrl = value;
    }

    public final void setPoiInfo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiInfo = value;
    }
}
