/*
 * Holds one review picture's data: an id, a url string, an add date, tag and sub-tag text, a
 * comment, an average price, a type code, a recommend flag and a width-height ratio. Primitive
 * fields default to 0, 0.0 or false. The six string fields start as "" and stay non-null through
 * their setters and null-guarded getters. No field is checked for range or format, so values pass
 * through exactly as set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @filename ZaltalinReviewPicVO
 * @description 点评照片数据
 */
@Keep
public final class ZaltalinReviewPicVO implements Serializable {
    private int avgPrice;
    /**
     * Declared as a long, so ids beyond the int range fit here, unlike the int poiId fields
     * elsewhere in this package.
     */
    private long picId;
    private boolean recommendDish;
    private int tagType;
    /**
     * Stored as given with no check. A picture whose ratio was never set reports 0.0, so callers
     * that scale by it should test for zero.
     */
    private double widthHeightRatio;
    private String url = "";
    private String addDate = "";
    private String tag = "";
    private String picComment = "";
    private String subTag = "";

    public final String getAddDate() {
        return (addDate != null) ? addDate : "";
    }

    public final int getAvgPrice() {
        return this.avgPrice;
    }

    public final String getPicComment() {
        return (picComment != null) ? picComment : "";
    }

    public final long getPicId() {
        return this.picId;
    }

    public final boolean getRecommendDish() {
        return this.recommendDish;
    }

    public final String getSubTag() {
        return (subTag != null) ? subTag : "";
    }

    public final String getTag() {
        return (tag != null) ? tag : "";
    }

    public final int getTagType() {
        return this.tagType;
    }

    public final String getUrl() {
        // Returns "" rather than null for a null field, so callers loading the url should check
        // for an empty string.
        return (url != null) ? url : "";
    }

    public final double getWidthHeightRatio() {
        return this.widthHeightRatio;
    }

    public final void setAddDate(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        addDate = value;
    }

    /**
     * Stored as an int with no range check.
     */
    public final void setAvgPrice(int avgPrice) {
        this.avgPrice = avgPrice;
    }

    public final void setPicComment(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        picComment = value;
    }

    public final void setPicId(long picId) {
        this.picId = picId;
    }

    public final void setRecommendDish(boolean onRecommendDish) {
        this.recommendDish = onRecommendDish;
    }

    public final void setSubTag(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        subTag = value;
    }

    public final void setTag(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        tag = value;
    }

    public final void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public final void setUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        url = value;
    }

    public final void setWidthHeightRatio(double widthHeightRatio) {
        this.widthHeightRatio = widthHeightRatio;
    }
}
