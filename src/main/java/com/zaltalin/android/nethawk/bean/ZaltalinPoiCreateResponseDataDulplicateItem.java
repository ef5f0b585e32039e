/*
 * Serializable value holder listed in ZaltalinPoiCreateResponseDataItem.duplicates, with four
 * String fields and an int poiId. Each String getter maps null to "" and each String setter
 * rejects null, so callers read non-null text, while poiId reads 0 until set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiCreateResponseDataDulplicateItem implements Serializable {

    /**
     * Starts as "" so a new instance reads as empty text rather than null; the other String fields
     * below follow the same pattern.
     */
    private String address = "";

    private String phoneNos = "";

    private int poiId;

    private String poiShowName = "";

    private String poiUrl = "";

    public final String getAddress() {
        return this.address == null ? "" : this.address;
    }

    public final String getPhoneNos() {
        return this.phoneNos == null ? "" : this.phoneNos;
    }

    public final int getPoiId() {
        return this.poiId;
    }

    public final String getPoiShowName() {
        return this.poiShowName == null ? "" : this.poiShowName;
    }

    public final String getPoiUrl() {
        return this.poiUrl == null ? "" : this.poiUrl;
    }

    /**
     * Intrinsics.checkParameterIsNotNull throws when value is null, before assignment, so the old
     * address stays in place.
     */
    public final void setAddress(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.address = value;
    }

    public final void setPhoneNos(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.phoneNos = value;
    }

    public final void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public final void setPoiShowName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiShowName = value;
    }

    public final void setPoiUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiUrl = value;
    }
}
