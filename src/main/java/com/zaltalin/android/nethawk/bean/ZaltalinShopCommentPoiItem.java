/*
 * Describes the shop a comment belongs to, and serves as the poi value of ZaltalinShopCommentItem.
 * It holds id and rating ints, float latitude and longitude, text fields such as the address,
 * lists of categories, phone numbers and promotions, and nested objects for area, business status,
 * move info, opening time and share info. String and list fields start non-null, reject null in
 * their setters and fall back to an empty string or a new list in their getters. The five
 * nested-object fields start null, accept null and return it as is.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinShopCommentPoiItem implements Serializable {
    /**
     * area, businessStatusInfo, moveInfo, openTime and shareInfo all start null, and their getters
     * return null unchanged.
     */
    private ZaltalinPoiDetailArea area;

    private ZaltalinPoiDetailStatusInfo businessStatusInfo;

    private boolean hasCollect;

    /**
     * lat and lng are floats. Near 100 the gap between neighbouring float values is 2^-17, about
     * 0.0000076, so a coordinate there keeps about five decimal places. Both default to 0.0, which
     * cannot be told apart from a real zero coordinate.
     */
    private float lat;

    private float lng;

    private ZaltalinPoiDetailMoveInfo moveInfo;

    private ZaltalinPoiDetailOpenTime openTime;

    /**
     * Zero until set, like the other int fields here.
     */
    private int poiId;

    private ZaltalinShopCommentPoiItemShareVO shareInfo;

    /**
     * star and starScore are plain ints with no range check, and nothing here ties one to the
     * other.
     */
    private int star;

    private int starScore;

    /**
     * Held as a String, as in ZaltalinShopCommentItem, so any arithmetic on it needs parsing by
     * the caller; ugcCount and showDistance are strings as well.
     */
    private String avgPrice = "";

    private String thumbUrl = "";

    private String publicTransit = "";

    private String categoryName = "";

    private String showDistance = "";

    private String ugcCount = "";

    private String address = "";

    /**
     * Starts as an empty mutable list; setCategories replaces it with the caller's list itself.
     */
    private List<ZaltalinPoiDetailCategory> categories = new ArrayList<>();

    /**
     * Same ownership rule as categories: the setter keeps the caller's reference.
     */
    private List<String> phoneNos = new ArrayList<>();

    private String url = "";

    /**
     * Starts empty and mutable; the setter stores the caller's list without copying.
     */
    private List<ZaltalinShopCommentDetailPromotionItem> promotionList = new ArrayList<>();

    private String shopFullName = "";

    /**
     * Turns a null field into an empty string; every String getter in this class uses this same
     * fallback.
     */
    public final String getAddress() {
        String addressOrEmptyString = this.address;
        return addressOrEmptyString == null ? "" : addressOrEmptyString;
    }

    public final ZaltalinPoiDetailArea getArea() {
        return this.area;
    }

    public final String getAvgPrice() {
        String avgPriceOrEmptyString = this.avgPrice;
        return avgPriceOrEmptyString == null ? "" : avgPriceOrEmptyString;
    }

    public final ZaltalinPoiDetailStatusInfo getBusinessStatusInfo() {
        return this.businessStatusInfo;
    }

    /**
     * Returns the stored list itself, or a new empty list when the field is null; only the stored
     * list reflects later edits. getPhoneNos and getPromotionList work the same way.
     */
    public final List<ZaltalinPoiDetailCategory> getCategories() {
        List<ZaltalinPoiDetailCategory> categoriesOrEmptyList = this.categories;
        return categoriesOrEmptyList == null ? new ArrayList<>() : categoriesOrEmptyList;
    }

    public final String getCategoryName() {
        String categoryNameOrEmptyString = this.categoryName;
        return categoryNameOrEmptyString == null ? "" : categoryNameOrEmptyString;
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

    public final ZaltalinPoiDetailMoveInfo getMoveInfo() {
        return this.moveInfo;
    }

    public final ZaltalinPoiDetailOpenTime getOpenTime() {
        return this.openTime;
    }

    public final List<String> getPhoneNos() {
        List<String> phoneNosOrEmptyList = this.phoneNos;
        return phoneNosOrEmptyList == null ? new ArrayList<>() : phoneNosOrEmptyList;
    }

    public final int getPoiId() {
        return this.poiId;
    }

    public final List<ZaltalinShopCommentDetailPromotionItem> getPromotionList() {
        List<ZaltalinShopCommentDetailPromotionItem> promotionListOrEmptyList = this.promotionList;
        return promotionListOrEmptyList == null ? new ArrayList<>() : promotionListOrEmptyList;
    }

    public final String getPublicTransit() {
        String publicTransitOrEmptyString = this.publicTransit;
        return publicTransitOrEmptyString == null ? "" : publicTransitOrEmptyString;
    }

    /**
     * May be null, but once present, ZaltalinShopCommentPoiItemShareVO never returns null strings.
     */
    public final ZaltalinShopCommentPoiItemShareVO getShareInfo() {
        return this.shareInfo;
    }

    public final String getShopFullName() {
        String shopFullNameOrEmptyString = this.shopFullName;
        return shopFullNameOrEmptyString == null ? "" : shopFullNameOrEmptyString;
    }

    public final String getShowDistance() {
        String showDistanceOrEmptyString = this.showDistance;
        return showDistanceOrEmptyString == null ? "" : showDistanceOrEmptyString;
    }

    public final int getStar() {
        return this.star;
    }

    public final int getStarScore() {
        return this.starScore;
    }

    public final String getThumbUrl() {
        String thumbUrlOrEmptyString = this.thumbUrl;
        return thumbUrlOrEmptyString == null ? "" : thumbUrlOrEmptyString;
    }

    public final String getUgcCount() {
        String ugcCountOrEmptyString = this.ugcCount;
        return ugcCountOrEmptyString == null ? "" : ugcCountOrEmptyString;
    }

    public final String getUrl() {
        String urlOrEmptyString = this.url;
        return urlOrEmptyString == null ? "" : urlOrEmptyString;
    }

    public final void setAddress(String value) {
        // Throws on null before assigning, so the previous value survives a rejected call; all
        // String and List setters in this class follow this.
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.address = value;
    }

    /**
     * Takes null without complaint, as do setBusinessStatusInfo, setMoveInfo, setOpenTime and
     * setShareInfo.
     */
    public final void setArea(ZaltalinPoiDetailArea zaltalinPoiDetailArea) {
        this.area = zaltalinPoiDetailArea;
    }

    public final void setAvgPrice(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.avgPrice = value;
    }

    public final void setBusinessStatusInfo(ZaltalinPoiDetailStatusInfo zaltalinPoiDetailStatusInfo) {
        this.businessStatusInfo = zaltalinPoiDetailStatusInfo;
    }

    public final void setCategories(List<ZaltalinPoiDetailCategory> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.categories = value;
    }

    public final void setCategoryName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.categoryName = value;
    }

    public final void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    /**
     * Takes a float, so a double coordinate must be narrowed by the caller, with the precision
     * loss noted on the field.
     */
    public final void setLat(float lat) {
        this.lat = lat;
    }

    public final void setLng(float lng) {
        this.lng = lng;
    }

    public final void setMoveInfo(ZaltalinPoiDetailMoveInfo zaltalinPoiDetailMoveInfo) {
        this.moveInfo = zaltalinPoiDetailMoveInfo;
    }

    public final void setOpenTime(ZaltalinPoiDetailOpenTime zaltalinPoiDetailOpenTime) {
        this.openTime = zaltalinPoiDetailOpenTime;
    }

    public final void setPhoneNos(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.phoneNos = value;
    }

    public final void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public final void setPromotionList(List<ZaltalinShopCommentDetailPromotionItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.promotionList = value;
    }

    public final void setPublicTransit(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.publicTransit = value;
    }

    public final void setShareInfo(ZaltalinShopCommentPoiItemShareVO zaltalinShopCommentPoiItemShareVO) {
        this.shareInfo = zaltalinShopCommentPoiItemShareVO;
    }

    public final void setShopFullName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.shopFullName = value;
    }

    public final void setShowDistance(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.showDistance = value;
    }

    public final void setStar(int star) {
        this.star = star;
    }

    public final void setStarScore(int starScore) {
        this.starScore = starScore;
    }

    public final void setThumbUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.thumbUrl = value;
    }

    public final void setUgcCount(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.ugcCount = value;
    }

    public final void setUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.url = value;
    }

}
