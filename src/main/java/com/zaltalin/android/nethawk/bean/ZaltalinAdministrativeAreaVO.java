/*
 * Groups a country area's id and name with its list of ZaltalinStructuredCityVO entries. The list
 * and name getters substitute empty values for null fields, and the setters for both reject null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinAdministrativeAreaVO implements Serializable {

    private int countryAreaId;
    private String countryAreaName = "";
    /**
     * Starts as an empty list, so an area with no cities still holds a non-null list.
     */
    private List<ZaltalinStructuredCityVO> cityList = new ArrayList();

    public final List<ZaltalinStructuredCityVO> getCityList() {
        // For a null field this returns a new empty list that is not saved, so additions to it
        // vanish. Otherwise it returns the stored list itself, which callers can change.
        List cityList = this.cityList == null ? (List) new ArrayList() : this.cityList;
        return cityList;
    }

    public final int getCountryAreaId() {
        return this.countryAreaId;
    }

    public final String getCountryAreaName() {
        String countryAreaName = this.countryAreaName;
        return countryAreaName == null ? "" : countryAreaName;
    }

    /**
     * Saves the caller's list by reference; later edits to that list show up here.
     */
    public final void setCityList(List<ZaltalinStructuredCityVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.cityList = value;
    }

    public final void setCountryAreaId(int countryAreaId) {
        this.countryAreaId = countryAreaId;
    }

    public final void setCountryAreaName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.countryAreaName = value;
    }
}
