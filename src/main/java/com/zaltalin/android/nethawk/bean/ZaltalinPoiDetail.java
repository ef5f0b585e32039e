/*
 * Serializable holder for one detail record, carried as data by ZaltalinPoiDetailResponse. It
 * holds text fields, two lists, int ids and scores, float lat and lng, a hasCollect flag and five
 * nested objects: area, businessStatusInfo, moveInfo, openTime and poiShareInfo. Getters for
 * String and List fields replace null with "" or a new empty list. Getters for nested objects
 * return null as stored, so callers must check them before use. Setters for String and List fields
 * reject null, while setters for nested objects and primitives accept any value.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinPoiDetail implements Serializable {

    private String address = "";

    private ZaltalinPoiDetailArea area;

    private String avgPrice = "";

    private ZaltalinPoiDetailStatusInfo businessStatusInfo;

    /**
     * Holds ZaltalinPoiDetailCategory entries. When the field is null, the getter builds a new
     * fallback list on each call and does not store it back.
     */
    private List<ZaltalinPoiDetailCategory> categories = (List) new ArrayList();

    private int cityId;

    private boolean hasCollect;

    /**
     * lat and lng are floats, so precision is limited: near 121 the gap between adjacent float
     * values is 2^-17, about 0.0000076, which keeps roughly five decimal places.
     */
    private float lat;

    private float lng;

    private String mapTargetUrl = "";

    private String mark = "";

    private ZaltalinPoiDetailMoveInfo moveInfo;

    private ZaltalinPoiDetailOpenTime openTime;

    /**
     * Here phoneNos is a List of String, whereas ZaltalinPoiCreateResponseDataDulplicateItem keeps
     * phoneNos as a single String.
     */
    private List<String> phoneNos = (List) new ArrayList();

    private int poiId;

    private PoiShareVO poiShareInfo;

    private String publicTransit = "";

    private String reportErrorUrl = "";

    private String shopFullName = "";

    /**
     * star and starScore are separate ints with no conversion between them in this class, and both
     * read 0 when unset.
     */
    private int star;

    private String starDeclareLink = "";

    private int starScore;

    /**
     * ugcCount and viewCountDesc are Strings, not numbers, so any formatting in them is kept
     * exactly as stored.
     */
    private String ugcCount = "";

    private String viewCountDesc = "";

    /**
     * Each String getter from here on returns "" for a null field, so display code can use the
     * result without a null check.
     */
    public final String getAddress() {
        return this.address == null ? "" : this.address;
    }

    /**
     * Returns the field as stored, which is null until setArea receives an object.
     * getBusinessStatusInfo, getMoveInfo, getOpenTime and getPoiShareInfo behave the same way.
     */
    public final ZaltalinPoiDetailArea getArea() {
        return this.area;
    }

    public final String getAvgPrice() {
        return this.avgPrice == null ? "" : this.avgPrice;
    }

    public final ZaltalinPoiDetailStatusInfo getBusinessStatusInfo() {
        return this.businessStatusInfo;
    }

    public final List<ZaltalinPoiDetailCategory> getCategories() {
        return this.categories == null ? (List) new ArrayList() : this.categories;
    }

    public final int getCityId() {
        return this.cityId;
    }

    public final boolean getHasCollect() {
        return this.hasCollect;
    }

    public final float getLat() {
        return this.lat;
    }

    public final float getLng() {
        return this.lng;
    }

    public final String getMapTargetUrl() {
        return this.mapTargetUrl == null ? "" : this.mapTargetUrl;
    }

    public final String getMark() {
        return this.mark == null ? "" : this.mark;
    }

    public final ZaltalinPoiDetailMoveInfo getMoveInfo() {
        return this.moveInfo;
    }

    public final ZaltalinPoiDetailOpenTime getOpenTime() {
        return this.openTime;
    }

    public final List<String> getPhoneNos() {
        return this.phoneNos == null ? (List) new ArrayList() : this.phoneNos;
    }

    public final int getPoiId() {
        return this.poiId;
    }

    public final PoiShareVO getPoiShareInfo() {
        return this.poiShareInfo;
    }

    public final String getPublicTransit() {
        return this.publicTransit == null ? "" : this.publicTransit;
    }

    public final String getReportErrorUrl() {
        return this.reportErrorUrl == null ? "" : this.reportErrorUrl;
    }

    public final String getShopFullName() {
        return this.shopFullName == null ? "" : this.shopFullName;
    }

    public final int getStar() {
        return this.star;
    }

    public final String getStarDeclareLink() {
        return this.starDeclareLink == null ? "" : this.starDeclareLink;
    }

    public final int getStarScore() {
        return this.starScore;
    }

    public final String getUgcCount() {
        return this.ugcCount == null ? "" : this.ugcCount;
    }

    public final String getViewCountDesc() {
        return this.viewCountDesc == null ? "" : this.viewCountDesc;
    }

    /**
     * Each String and List setter calls Intrinsics.checkParameterIsNotNull, which throws before
     * assignment, so a null argument leaves the old value in place.
     */
    public final void setAddress(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.address = value;
    }

    /**
     * Setters for nested objects skip the null check, so setArea(null) is allowed and makes
     * getArea return null afterwards.
     */
    public final void setArea(ZaltalinPoiDetailArea area) {
        this.area = area;
    }

    public final void setAvgPrice(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.avgPrice = value;
    }

    public final void setBusinessStatusInfo(ZaltalinPoiDetailStatusInfo businessStatusInfo) {
        this.businessStatusInfo = businessStatusInfo;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getCategories. setPhoneNos does the same.
     */
    public final void setCategories(List<ZaltalinPoiDetailCategory> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.categories = value;
    }

    public final void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public final void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    /**
     * Takes a float, so a double value from the caller must be narrowed first, with the precision
     * loss noted on the field.
     */
    public final void setLat(float lat) {
        this.lat = lat;
    }

    public final void setLng(float lng) {
        this.lng = lng;
    }

    public final void setMapTargetUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.mapTargetUrl = value;
    }

    public final void setMark(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.mark = value;
    }

    public final void setMoveInfo(ZaltalinPoiDetailMoveInfo moveInfo) {
        this.moveInfo = moveInfo;
    }

    public final void setOpenTime(ZaltalinPoiDetailOpenTime openTime) {
        this.openTime = openTime;
    }

    public final void setPhoneNos(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.phoneNos = value;
    }

    public final void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public final void setPoiShareInfo(PoiShareVO poiShareInfo) {
        this.poiShareInfo = poiShareInfo;
    }

    public final void setPublicTransit(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.publicTransit = value;
    }

    public final void setReportErrorUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.reportErrorUrl = value;
    }

    public final void setShopFullName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.shopFullName = value;
    }

    public final void setStar(int star) {
        this.star = star;
    }

    public final void setStarDeclareLink(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.starDeclareLink = value;
    }

    public final void setStarScore(int starScore) {
        this.starScore = starScore;
    }

    public final void setUgcCount(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.ugcCount = value;
    }

    public final void setViewCountDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.viewCountDesc = value;
    }
}
