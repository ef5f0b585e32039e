/*
 * Holds a city's numeric id and name with its ZaltalinDistrictVO list. getCityName and
 * getDistricts read null fields as an empty string or an empty list.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinStructuredCityVO implements Serializable {
    private int cityId;
    private String cityName;
    private List<ZaltalinDistrictVO> districts;

    public ZaltalinStructuredCityVO() {
        this.districts = (List)(new ArrayList());
        this.cityName = "";
    }

    public final int getCityId() {
        return this.cityId;
    }

    public final void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public final String getCityName() {
        return this.cityName == null ? "" : this.cityName;
    }

    public final void setCityName(String value) {
        this.cityName = value;
    }

    public final List<ZaltalinDistrictVO> getDistricts() {
        // A non-null list is handed out itself, so changes to it alter this city. A null field
        // gives a new list on each call.
        return (List)(this.districts == null ? (List)(new ArrayList()) : this.districts);
    }

    public final void setDistricts(List<ZaltalinDistrictVO> value) {
        this.districts = (List)value;
    }
}
