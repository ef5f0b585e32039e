/*
 * Structured address attached to a profile update: a city and a district as id and name pairs,
 * plus a free-text address line. Ids default to 0 and names to "". Nothing ties an id to its name,
 * so setting cityId alone leaves cityName at "" or its earlier value.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class UserStructuringAddressRequest implements Serializable {

    private int cityId, districtId;
    private String districtName = "";
    private String cityName = "";
    private String address = "";

    /**
     * Each text getter here turns a null field into "", and each matching setter throws on null,
     * so readers can rely on non-null strings.
     */
    public final String getAddress() {
        return address == null ? "" : address;
    }

    public final int getCityId() {
        return cityId;
    }

    public final String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public final int getDistrictId() {
        return districtId;
    }

    public final String getDistrictName() {
        return districtName == null ? "" : districtName;
    }

    public final void setAddress(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        address = value;
    }

    public final void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public final void setCityName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        cityName = value;
    }

    public final void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public final void setDistrictName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        districtName = value;
    }
}
