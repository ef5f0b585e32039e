/*
 * Describes one promotion with seven string fields, two int fields and a list of extra-info
 * strings. The strings and the list start empty, and their getters replace a stored null with ""
 * or a fresh empty list. The ints start at 0.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinIndexPromotionItem implements Serializable {

    private String categoryName = "";
    private String promotionTitle = "";
    private String regionName = "";
    /**
     * promotionId stays 0 until set, so this class alone cannot tell a real id of 0 from an unset
     * one.
     */
    private int promotionId;
    private String defaultPic = "";
    private String promotionTargetUrl = "";
    private String poiName = "";
    /**
     * promotionType and promotionTypeName are separate fields, and nothing here keeps the name in
     * step with the int.
     */
    private int promotionType;
    private List<String> promotionExtInfos = new ArrayList();
    private String promotionTypeName = "";

    public final String getCategoryName() {
        return categoryName == null ? "" : categoryName;
    }

    public final void setCategoryName(String value) {
        this.categoryName = value;
    }

    public final String getPromotionTitle() {
        return promotionTitle == null ? "" : promotionTitle;
    }

    public final void setPromotionTitle(String value) {
        this.promotionTitle = value;
    }

    public final String getRegionName() {
        return regionName == null ? "" : regionName;
    }

    public final void setRegionName(String value) {
        this.regionName = value;
    }

    public final int getPromotionId() {
        return promotionId;
    }

    public final void setPromotionId(final int promotionId) {
        this.promotionId = promotionId;
    }

    public final String getDefaultPic() {
        return defaultPic == null ? "" : defaultPic;
    }

    public final void setDefaultPic(String value) {
        this.defaultPic = value;
    }

    /**
     * Like every string getter in this class, this returns "" rather than null, so an empty string
     * is how a missing target shows up.
     */
    public final String getPromotionTargetUrl() {
        return promotionTargetUrl == null ? "" : promotionTargetUrl;
    }

    public final void setPromotionTargetUrl(String value) {
        this.promotionTargetUrl = value;
    }

    public final String getPoiName() {
        return poiName == null ? "" : poiName;
    }

    public final void setPoiName(String value) {
        this.poiName = value;
    }

    public final int getPromotionType() {
        return promotionType;
    }

    public final void setPromotionType(final int promotionType) {
        this.promotionType = promotionType;
    }

    /**
     * Returns the stored list itself when it is non-null, so callers who change it change this
     * item. A null field yields a new empty list on each call, and additions to that list are not
     * kept.
     */
    public final List<String> getPromotionExtInfos() {
        return promotionExtInfos == null ? (List<String>) new ArrayList() : promotionExtInfos;
    }

    public final void setPromotionExtInfos(List<String> value) {
        this.promotionExtInfos = value;
    }

    public final String getPromotionTypeName() {
        return promotionTypeName == null ? "" : promotionTypeName;
    }

    public final void setPromotionTypeName(String value) {
        this.promotionTypeName = value;
    }
}
