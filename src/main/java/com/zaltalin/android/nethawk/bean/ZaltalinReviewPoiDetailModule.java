/*
 * Carries the review block for a POI detail screen: a title, a see-more label and its link, a
 * total review count with its display text, and a list of review items. reviewCount is set
 * separately from reviewList and never computed from its size, so the two can disagree. The
 * strings and the list stay non-null through setters that reject null and getters that fall back.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @filename ZaltalinReviewPoiDetailModule
 * @description POI详情页点评模块数据
 */
@Keep
public final class ZaltalinReviewPoiDetailModule implements Serializable {
    private String title = "";
    private String lookMoreTitle = "";
    private String poiReviewListUrl = "";
    /**
     * Set independently of reviewList; nothing in this class keeps the two in step.
     */
    private int reviewCount;
    private String reviewCountDesc = "";
    private List<ZaltalinReviewPoiItemVO> reviewList = (List) new ArrayList();

    public final String getLookMoreTitle() {
        return (lookMoreTitle != null) ? lookMoreTitle : "";
    }

    public final String getPoiReviewListUrl() {
        return (poiReviewListUrl != null) ? poiReviewListUrl : "";
    }

    public final int getReviewCount() {
        return this.reviewCount;
    }

    public final String getReviewCountDesc() {
        return (reviewCountDesc != null) ? reviewCountDesc : "";
    }

    public final List<ZaltalinReviewPoiItemVO> getReviewList() {
        // For a null field this returns a new empty list that is not stored, so edits to it are
        // lost.
        return (reviewList != null) ? reviewList : (List) new ArrayList();
    }

    public final String getTitle() {
        return (title != null) ? title : "";
    }

    public final void setLookMoreTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        lookMoreTitle = value;
    }

    public final void setPoiReviewListUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        poiReviewListUrl = value;
    }

    public final void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public final void setReviewCountDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        reviewCountDesc = value;
    }

    public final void setReviewList(List<ZaltalinReviewPoiItemVO> value) {
        // Throws on null, so an absent list must be passed as an empty list.
        Intrinsics.checkParameterIsNotNull(value, "value");
        reviewList = value;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        title = value;
    }
}
