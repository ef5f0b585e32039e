/*
 * Describes the POI shown with a review list: an int id plus eight display strings, covering
 * names, category, area, price text, a front image string and a detail link. All eight strings
 * start as "" and stay non-null through setters that throw on null and getters that fall back to
 * "". The id defaults to 0 and is stored as given.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @filename ZaltalinReviewPoiVO
 * @description 点评列表poi数据
 */
@Keep
public final class ZaltalinReviewPoiVO implements Serializable {
    private String areaDesc = "";
    private String poiName = "";
    private String priceDesc = "";
    private String branchName = "";
    private String cateName = "";
    /**
     * Stored separately from poiName and branchName; nothing here combines or compares them.
     */
    private String srcPoiName = "";
    private String frontImg = "";
    private String poiDetailUrl = "";
    /**
     * An int id, narrower than the long ids used for reviews and pictures in this package; it
     * defaults to 0.
     */
    private int poiId;

    public final String getAreaDesc() {
        // Every getter here maps a null field to "", so callers only have to handle the empty
        // string.
        return (areaDesc != null) ? areaDesc : "";
    }

    public final String getBranchName() {
        return (branchName != null) ? branchName : "";
    }

    public final String getCateName() {
        return (cateName != null) ? cateName : "";
    }

    public final String getFrontImg() {
        return (frontImg != null) ? frontImg : "";
    }

    public final String getPoiDetailUrl() {
        return (poiDetailUrl != null) ? poiDetailUrl : "";
    }

    public final int getPoiId() {
        return this.poiId;
    }

    public final String getPoiName() {
        return (poiName != null) ? poiName : "";
    }

    public final String getPriceDesc() {
        return (priceDesc != null) ? priceDesc : "";
    }

    public final String getSrcPoiName() {
        return (srcPoiName != null) ? srcPoiName : "";
    }

    public final void setAreaDesc(String value) {
        // Each setter rejects null through Kotlin's runtime check, which throws instead of storing
        // the value.
        Intrinsics.checkParameterIsNotNull(value, "value");
        areaDesc = value;
    }

    public final void setBranchName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        branchName = value;
    }

    public final void setCateName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        cateName = value;
    }

    public final void setFrontImg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        frontImg = value;
    }

    public final void setPoiDetailUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        poiDetailUrl = value;
    }

    /**
     * No range check, so 0 and negative values are stored as given.
     */
    public final void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public final void setPoiName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        poiName = value;
    }

    public final void setPriceDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        priceDesc = value;
    }

    public final void setSrcPoiName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        srcPoiName = value;
    }
}
