/*
 * Holds descriptive text for one photo's shop: the shop, branch, city and region names, an
 * address, a dish and price description, and a list of CategoryVo entries. Each String getter
 * returns an empty string for null, and getCategories returns a new empty list, so every getter
 * here yields a non-null value.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class SinglePhotoSeoData implements Serializable {

    private String shopName = "";
    private String cityName = "";
    private String address = "";
    private String dishAndPriceDesc = "";
    /**
     * Stored apart from shopName; nothing joins the two, so the shop and branch names come back
     * separately.
     */
    private String branchName = "";
    /**
     * Starts empty. After setCategories(null), each getCategories call builds a fresh list that is
     * not kept, so adding to it has no lasting effect.
     */
    private List<CategoryVo> categories = new ArrayList<>();
    private String regionName = "";

    public final String getShopName() {
        return this.shopName == null ? "" : this.shopName;
    }

    public final void setShopName(String value) {
        this.shopName = value;
    }

    public final String getCityName() {
        return this.cityName == null ? "" : this.cityName;
    }

    public final void setCityName(String value) {
        this.cityName = value;
    }

    public final String getAddress() {
        return this.address == null ? "" : this.address;
    }

    public final void setAddress(String value) {
        this.address = value;
    }

    public final String getDishAndPriceDesc() {
        return this.dishAndPriceDesc == null ? "" : this.dishAndPriceDesc;
    }

    public final void setDishAndPriceDesc(String value) {
        this.dishAndPriceDesc = value;
    }

    public final String getBranchName() {
        return this.branchName == null ? "" : this.branchName;
    }

    public final void setBranchName(String value) {
        this.branchName = value;
    }

    public final List<CategoryVo> getCategories() {
        return this.categories == null ? new ArrayList<>() : this.categories;
    }

    public final void setCategories(List<CategoryVo> value) {
        this.categories = value;
    }

    public final String getRegionName() {
        return this.regionName == null ? "" : this.regionName;
    }

    public final void setRegionName(String value) {
        this.regionName = value;
    }
}
