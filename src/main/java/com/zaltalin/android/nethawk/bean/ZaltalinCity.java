/*
 * Describes one city as flat fields: its own id and name plus the id and name of its country area.
 * Both name getters return an empty string for a null field, and both name setters reject null. A
 * city and its area can therefore be read here without walking any nested list.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinCity implements Serializable {

    private int cityId;
    private String cityName = "";
    private int countryAreaId;
    /**
     * Repeats the area name on each city, so several cities can carry the same area id and name.
     */
    private String countryAreaName = "";

    public final int getCityId() {
        return this.cityId;
    }

    public final String getCityName() {
        String cityName = this.cityName;
        return cityName == null ? "" : cityName;
    }

    public final int getCountryAreaId() {
        return this.countryAreaId;
    }

    /**
     * Falls back to an empty string when the field is null.
     */
    public final String getCountryAreaName() {
        String countryAreaName = this.countryAreaName;
        return countryAreaName == null ? "" : countryAreaName;
    }

    public final void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public final void setCityName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.cityName = value;
    }

    public final void setCountryAreaId(int countryAreaId) {
        this.countryAreaId = countryAreaId;
    }

    /**
     * Throws on null before writing.
     */
    public final void setCountryAreaName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.countryAreaName = value;
    }
}
