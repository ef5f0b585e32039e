/*
 * Holds ranking text for a recommended dish: an integer topNum plus dish, city, shop and region
 * names. The String getters return an empty string for null, and topNum is zero until set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class RecDishSeoDataVO implements Serializable {

    /**
     * A plain int with no range check, so zero or negative values pass through unchanged.
     */
    private int topNum;
    private String recDishName = "";
    private String cityName = "";
    private String shopName = "";
    private String regionName = "";

    public final int getTopNum() {
        return this.topNum;
    }

    public final void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    public final String getRecDishName() {
        return this.recDishName == null ? "" : this.recDishName;
    }

    public final void setRecDishName(String value) {
        this.recDishName = value;
    }

    public final String getCityName() {
        return this.cityName == null ? "" : this.cityName;
    }

    public final void setCityName(String value) {
        this.cityName = value;
    }

    public final String getShopName() {
        return this.shopName == null ? "" : this.shopName;
    }

    public final void setShopName(String value) {
        this.shopName = value;
    }

    /**
     * Follows the same null-to-empty rule, so a value stored with setRegionName(null) reads back
     * as "".
     */
    public final String getRegionName() {
        return this.regionName == null ? "" : this.regionName;
    }

    public final void setRegionName(String value) {
        this.regionName = value;
    }
}
