/*
 * Holds one page of a POI review list: the review rows, a POI header, the total count and its
 * text, a last-page flag, a friendShip int and nextStartReviewId. nextStartReviewId and lastPage
 * are stored as given and never checked against each other or against the list. poiInfo can be
 * null, while the text and list fields stay non-null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @filename ZaltalinReviewPoiReviewsModule
 * @description 点评列表数据
 */
@Keep
public final class ZaltalinReviewPoiReviewsModule implements Serializable {
    /**
     * Declared as a long, so review ids beyond the int range fit; it reads as 0 when never set.
     */
    private long nextStartReviewId;
    private int friendShip;
    private int reviewCount;
    /**
     * Defaults to false, so a module built without setLastPage reads as not being the last page.
     */
    private boolean lastPage;
    private String reviewCountDesc = "";
    /**
     * Has no default, and its setter accepts null, so getPoiInfo can return null.
     */
    private ZaltalinReviewPoiVO poiInfo;
    private List<ZaltalinReviewPoiItemVO> reviewList = (List) new ArrayList();

    public final int getFriendShip() {
        return this.friendShip;
    }

    public final boolean getLastPage() {
        return this.lastPage;
    }

    public final long getNextStartReviewId() {
        return this.nextStartReviewId;
    }

    public final ZaltalinReviewPoiVO getPoiInfo() {
        return poiInfo;
    }

    public final int getReviewCount() {
        return this.reviewCount;
    }

    public final String getReviewCountDesc() {
        return (reviewCountDesc != null) ? reviewCountDesc : "";
    }

    public final List<ZaltalinReviewPoiItemVO> getReviewList() {
        // Returns a new, unsaved empty list when the field is null; replace rows through
        // setReviewList instead.
        return (reviewList != null) ? reviewList : (List) new ArrayList();
    }

    public final void setFriendShip(int friendShip) {
        this.friendShip = friendShip;
    }

    public final void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public final void setNextStartReviewId(long nextStartReviewId) {
        this.nextStartReviewId = nextStartReviewId;
    }

    public final void setPoiInfo(ZaltalinReviewPoiVO onPoiInfo) {
        poiInfo = onPoiInfo;
    }

    public final void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public final void setReviewCountDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        reviewCountDesc = value;
    }

    public final void setReviewList(List<ZaltalinReviewPoiItemVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        reviewList = value;
    }
}
