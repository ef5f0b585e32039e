/*
 * Carries one search result item as a serializable bean, and ZaltalinSearchPoiList holds lists of
 * it. The fields follow three different null rules. String and list fields start empty, refuse
 * null in their setters and read back as empty if null anyway. Primitive fields default to zero or
 * false, and the two nested info objects start null, accept null and are returned as stored.
 * Display values such as showDistance and showAvgPrice are kept as plain text, so no parsing or
 * formatting happens here.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinSearchPoiItem implements Serializable {
    /**
     * Has no initializer, so it stays null until set, and getBusinessStatusInfo passes that null
     * straight to callers.
     */
    private ZaltalinPoiDetailStatusInfo businessStatusInfo;
    /**
     * cityId, poiId, star and starScore are plain ints that read 0 when never set, with no
     * separate marker for a missing value.
     */
    private int cityId;
    private boolean hasCollect;
    /**
     * lat and lng default to 0.0, which reads the same as a value that was really set to zero.
     */
    private double lat;
    private double lng;
    private ZaltalinPoiDetailMoveInfo moveInfo;
    private int poiId;
    private int star;
    private int starScore;
    private String showReviewCount = "";
    private String categoryName = "";
    private String poiShowName = "";
    /**
     * Starts as an empty mutable list, and the getter hands out this same list, so changes a
     * caller makes to it change the bean.
     */
    private List<ZaltalinSearchPromotionItem> promotionList = new ArrayList();
    private String cityName = "";
    private String showDistance = "";
    private String poiUrl = "";
    private String defaultPic = "";
    private String poiName = "";
    private String branchName = "";
    private String showAvgPrice = "";
    private String regionName = "";

    public final String getShowReviewCount() {
        String str = this.showReviewCount;
        // A field can only be null here if it was written without the setter, for example by
        // reflection. Every string getter in the class maps that case to an empty string.
        return str != null ? str : "";
    }

    public final void setShowReviewCount(String value) {
        // The Kotlin Intrinsics check throws when value is null, before the assignment runs, and
        // every string and list setter here works the same way.
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.showReviewCount = value;
    }

    public final String getCategoryName() {
        String str = this.categoryName;
        return str != null ? str : "";
    }

    public final void setCategoryName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.categoryName = value;
    }

    public final String getPoiShowName() {
        String str = this.poiShowName;
        return str != null ? str : "";
    }

    public final void setPoiShowName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiShowName = value;
    }

    public final List<ZaltalinSearchPromotionItem> getPromotionList() {
        List<ZaltalinSearchPromotionItem> list = this.promotionList;
        // When the field is null, the new empty list is not stored, so anything added to the
        // returned list is dropped.
        return list != null ? list : new ArrayList();
    }

    public final void setPromotionList(List<ZaltalinSearchPromotionItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.promotionList = value;
    }

    public final String getCityName() {
        String str = this.cityName;
        return str != null ? str : "";
    }

    public final void setCityName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.cityName = value;
    }

    public final int getCityId() {
        return this.cityId;
    }

    public final void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public final double getLng() {
        return this.lng;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }

    public final double getLat() {
        return this.lat;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final String getShowDistance() {
        String str = this.showDistance;
        return str != null ? str : "";
    }

    public final void setShowDistance(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.showDistance = value;
    }

    public final String getPoiUrl() {
        String str = this.poiUrl;
        return str != null ? str : "";
    }

    public final void setPoiUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiUrl = value;
    }

    public final String getDefaultPic() {
        String str = this.defaultPic;
        return str != null ? str : "";
    }

    public final void setDefaultPic(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.defaultPic = value;
    }

    public final String getPoiName() {
        String str = this.poiName;
        return str != null ? str : "";
    }

    public final void setPoiName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiName = value;
    }

    public final int getStar() {
        return this.star;
    }

    public final void setStar(int star) {
        this.star = star;
    }

    public final String getBranchName() {
        String str = this.branchName;
        return str != null ? str : "";
    }

    public final void setBranchName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.branchName = value;
    }

    public final String getShowAvgPrice() {
        String str = this.showAvgPrice;
        return str != null ? str : "";
    }

    public final void setShowAvgPrice(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.showAvgPrice = value;
    }

    public final int getPoiId() {
        return this.poiId;
    }

    public final void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    /**
     * Returns false until setHasCollect is called.
     */
    public final boolean getHasCollect() {
        return this.hasCollect;
    }

    public final void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public final ZaltalinPoiDetailMoveInfo getMoveInfo() {
        return this.moveInfo;
    }

    /**
     * Unlike the string setters, this accepts null, so a caller can clear moveInfo.
     */
    public final void setMoveInfo(ZaltalinPoiDetailMoveInfo moveInfo) {
        this.moveInfo = moveInfo;
    }

    public final String getRegionName() {
        String str = this.regionName;
        return str != null ? str : "";
    }

    public final void setRegionName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.regionName = value;
    }

    public final ZaltalinPoiDetailStatusInfo getBusinessStatusInfo() {
        return this.businessStatusInfo;
    }

    /**
     * Also accepts null, and getBusinessStatusInfo will then return null.
     */
    public final void setBusinessStatusInfo(ZaltalinPoiDetailStatusInfo businessStatusInfo) {
        this.businessStatusInfo = businessStatusInfo;
    }

    public final int getStarScore() {
        return this.starScore;
    }

    public final void setStarScore(int starScore) {
        this.starScore = starScore;
    }
}
