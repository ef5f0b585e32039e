/*
 * Pairs a city id and name with a district id and name. The ids are plain ints defaulting to 0,
 * and nothing here ties districtId to cityId. The names default to "", and their getters and
 * setters keep them non-null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDistrictVO implements Serializable {

    private int cityId;
    private String cityName = "";
    private int districtId;
    private String districtName = "";

    public final int getCityId() {
        return this.cityId;
    }

    public final void setCityId(int value) {
        this.cityId = value;
    }

    /**
     * Returns "" rather than null if cityName was cleared by a path that skips setCityName.
     */
    public final String getCityName() {
        String string = this.cityName;
        return string != null ? string : "";
    }

    public final void setCityName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.cityName = value;
    }

    public final int getDistrictId() {
        return this.districtId;
    }

    public final void setDistrictId(int value) {
        this.districtId = value;
    }

    public final String getDistrictName() {
        String string = this.districtName;
        return string != null ? string : "";
    }

    public final void setDistrictName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.districtName = value;
    }
}
