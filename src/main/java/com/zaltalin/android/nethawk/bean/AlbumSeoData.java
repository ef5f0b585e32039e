/*
 * Serializable descriptive fields for an album: address, branch, city, region and shop names, plus
 * lists of CategoryVo and TypeCountModelVo entries. Every field starts non-null, as "" or an empty
 * ArrayList. Every setter rejects null through Kotlin's parameter check, and every getter
 * substitutes "" or an empty list for a null field, so readers never receive null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class AlbumSeoData implements Serializable {
    private String address = "";
    private String branchName = "";
    private List<CategoryVo> categories = (List) new ArrayList();
    private String cityName = "";
    private String regionName = "";
    private String shopName = "";
    private List<TypeCountModelVo> typeCountModel = (List) new ArrayList();

    public final String getAddress() {
        return this.address == null ? "" : this.address;
    }

    public final void setAddress(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.address = value;
    }

    public final String getBranchName() {
        return this.branchName == null ? "" : this.branchName;
    }

    public final void setBranchName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.branchName = value;
    }

    public final List<CategoryVo> getCategories() {
        // The fallback list is created on each call and never stored, so adding to it leaves
        // categories null.
        return this.categories == null ? (List) new ArrayList() : this.categories;
    }

    public final void setCategories(List<CategoryVo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.categories = value;
    }

    public final String getCityName() {
        return this.cityName == null ? "" : this.cityName;
    }

    public final void setCityName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.cityName = value;
    }

    public final String getRegionName() {
        return this.regionName == null ? "" : this.regionName;
    }

    public final void setRegionName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.regionName = value;
    }

    public final String getShopName() {
        return this.shopName == null ? "" : this.shopName;
    }

    public final void setShopName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.shopName = value;
    }

    public final List<TypeCountModelVo> getTypeCountModel() {
        // As with getCategories, the empty fallback list is a fresh object each call; to change
        // typeCountModel, build a list and pass it to setTypeCountModel.
        return this.typeCountModel == null ? (List) new ArrayList() : this.typeCountModel;
    }

    public final void setTypeCountModel(List<TypeCountModelVo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.typeCountModel = value;
    }
}
