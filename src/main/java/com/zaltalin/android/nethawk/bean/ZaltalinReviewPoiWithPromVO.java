/*
 * Holds one listing record for the review screens: descriptive strings, int ids and counts, two
 * nested info objects, a list of promotion entries and a list of phone strings. The class has no
 * logic beyond null handling. Each String and List field starts non-null, and each matching setter
 * rejects null through the Kotlin parameter check. Each matching getter also substitutes an empty
 * value if the field is null anyway, so callers of those getters never receive null. The two
 * nested info objects and the int fields have no such guard and may be null or 0. @Keep keeps code
 * shrinking from stripping or renaming the class.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinReviewPoiWithPromVO implements Serializable {

    /**
     * String fields start as empty strings, so a new instance already returns "" from its getters
     * without relying on the null fallback.
     */
    private String address = "";
    private String areaDesc = "";
    /**
     * There is no default here: the field stays null until it is set, and getMoveInfo returns that
     * null unchanged, so callers must check it.
     */
    private ZaltalinPoiDetailMoveInfo moveInfo;
    private int cate1Id;
    private String cateName = "";
    private String distanceDesc = "";
    private String frontImg = "";
    private int poiId;
    /**
     * Starts as an empty mutable list. The getter returns this same list, so adding to what it
     * returns changes this object.
     */
    private List<ZaltalinReviewPromotionVO> promotionList = new ArrayList<>();
    private String poiDetailUrl = "";
    private String poiName = "";
    private String priceDesc = "";
    private String publicTransit = "";
    private int reviewCount;
    private String reviewCountDesc = "";
    private int star;
    private int starScore;
    /**
     * Like moveInfo, this field is nullable and unguarded. Both its getter and its setter pass
     * null through.
     */
    private ZaltalinPoiDetailStatusInfo businessStatusInfo;
    private List<String> phoneList = new ArrayList<>();

    public final String getAddress() {
        // The fallback only matters if the field became null without going through setAddress,
        // because that setter refuses null.
        return address == null ? "" : address;
    }

    public final void setAddress(String value) {
        // Throws before the assignment when value is null, so a failed call leaves the old address
        // in place.
        Intrinsics.checkParameterIsNotNull(value, "value");
        address = value;
    }

    public final String getAreaDesc() {
        return areaDesc == null ? "" : areaDesc;
    }

    public final void setAreaDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        areaDesc = value;
    }

    public final ZaltalinPoiDetailMoveInfo getMoveInfo() {
        return moveInfo;
    }

    public final void setMoveInfo(ZaltalinPoiDetailMoveInfo moveInfo) {
        this.moveInfo = moveInfo;
    }

    public final int getCate1Id() {
        return cate1Id;
    }

    public final void setCate1Id(int cate1Id) {
        this.cate1Id = cate1Id;
    }

    public final String getCateName() {
        return cateName == null ? "" : cateName;
    }

    public final void setCateName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        cateName = value;
    }

    public final String getDistanceDesc() {
        return distanceDesc == null ? "" : distanceDesc;
    }

    public final void setDistanceDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        distanceDesc = value;
    }

    public final String getFrontImg() {
        return frontImg == null ? "" : frontImg;
    }

    public final void setFrontImg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        frontImg = value;
    }

    public final int getPoiId() {
        return poiId;
    }

    public final void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public final List<ZaltalinReviewPromotionVO> getPromotionList() {
        // When the field is null, this returns a new empty list on every call and does not store
        // it, so items added to that list are lost. Use setPromotionList to attach a list.
        return promotionList == null ? new ArrayList<ZaltalinReviewPromotionVO>() : promotionList;
    }

    public final void setPromotionList(List<ZaltalinReviewPromotionVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        promotionList = value;
    }

    public final String getPoiDetailUrl() {
        return poiDetailUrl == null ? "" : poiDetailUrl;
    }

    public final void setPoiDetailUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        poiDetailUrl = value;
    }

    public final String getPoiName() {
        return poiName == null ? "" : poiName;
    }

    public final void setPoiName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        poiName = value;
    }

    public final String getPriceDesc() {
        return priceDesc == null ? "" : priceDesc;
    }

    public final void setPriceDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        priceDesc = value;
    }

    public final String getPublicTransit() {
        return publicTransit == null ? "" : publicTransit;
    }

    public final void setPublicTransit(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        publicTransit = value;
    }

    public final int getReviewCount() {
        return reviewCount;
    }

    /**
     * The numeric count is stored separately from reviewCountDesc, and nothing here keeps the two
     * consistent.
     */
    public final void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public final String getReviewCountDesc() {
        return reviewCountDesc == null ? "" : reviewCountDesc;
    }

    public final void setReviewCountDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        reviewCountDesc = value;
    }

    public final int getStar() {
        return star;
    }

    /**
     * No range check is made: any int is accepted, including negative values. The same holds for
     * starScore.
     */
    public final void setStar(int star) {
        this.star = star;
    }

    public final int getStarScore() {
        return starScore;
    }

    public final void setStarScore(int starScore) {
        this.starScore = starScore;
    }

    public final ZaltalinPoiDetailStatusInfo getBusinessStatusInfo() {
        return businessStatusInfo;
    }

    public final void setBusinessStatusInfo(ZaltalinPoiDetailStatusInfo businessStatusInfo) {
        this.businessStatusInfo = businessStatusInfo;
    }

    public final List<String> getPhoneList() {
        // Like getPromotionList, this returns a throwaway list when the field is null. Otherwise
        // it returns the stored list itself.
        return phoneList == null ? new ArrayList<String>() : phoneList;
    }

    public final void setPhoneList(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        phoneList = value;
    }
}
