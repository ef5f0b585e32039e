/*
 * Two city lists, hotCities and allCities, are kept independently, and nothing checks that hot
 * cities also appear in allCities. Each starts as an empty ArrayList. A getter facing a null field
 * returns a new empty list without storing it.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinHotCitiesAndAllCities implements Serializable {

    private List<ZaltalinCity> hotCities = new ArrayList();
    private List<ZaltalinCity> allCities = new ArrayList();

    public final List<ZaltalinCity> getHotCities() {
        return hotCities == null ? (List<ZaltalinCity>) new ArrayList() : hotCities;
    }

    public final void setHotCities(List<ZaltalinCity> value) {
        this.hotCities = value;
    }

    public final List<ZaltalinCity> getAllCities() {
        return allCities == null ? (List<ZaltalinCity>) new ArrayList() : allCities;
    }

    public final void setAllCities(List<ZaltalinCity> value) {
        this.allCities = value;
    }
}
