/*
 * Gathers what belongs to one review: the review itself, its place with promotion data, extra
 * place details, the author, share data, a total review count with its text form, a friendship
 * value and a collected flag. The five object fields have no defaults, and their getters and
 * setters pass null through, so each must be checked before use. The count description is the only
 * field whose getter replaces null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewDetailModule implements Serializable {

    /**
     * No default, so this is null until set.
     */
    private ZaltalinReviewVO reviewInfo;

    private ZaltalinReviewPoiWithPromVO poiInfo;

    private ZaltalinReviewExtVO extInfo;

    private ZaltalinReviewUserVO userInfo;

    private ZaltalinReviewShareVO shareInfo;

    /**
     * The count is held twice, as text and as an int, and nothing here keeps the two in step, so
     * setting one leaves the other unchanged.
     */
    private String totalReviewCountDesc = "";

    private int totalReviewCount;

    /**
     * Plain int with no range check; zero by default.
     */
    private int friendShip;

    /**
     * False until set. setCollected simply overwrites it, so toggling means passing the negated
     * current value.
     */
    private boolean collected;

    // <editor-fold desc="withNull">
    public final boolean getCollected() {
        return this.collected;
    }

    public final ZaltalinReviewExtVO getExtInfo() {
        return this.extInfo;
    }

    public final int getFriendShip() {
        return this.friendShip;
    }

    public final ZaltalinReviewPoiWithPromVO getPoiInfo() {
        return this.poiInfo;
    }

    public final ZaltalinReviewVO getReviewInfo() {
        return this.reviewInfo;
    }

    public final ZaltalinReviewShareVO getShareInfo() {
        return this.shareInfo;
    }

    public final int getTotalReviewCount() {
        return this.totalReviewCount;
    }

    public final String getTotalReviewCountDesc() {
        return this.totalReviewCountDesc == null ? "": this.totalReviewCountDesc;
    }

    public final ZaltalinReviewUserVO getUserInfo() {
        return this.userInfo;
    }

    public final void setCollected(boolean value) {
        this.collected = value;
    }

    public final void setExtInfo(ZaltalinReviewExtVO value) {
        this.extInfo = value;
    }

    public final void setFriendShip(int value) {
        this.friendShip = value;
    }

    public final void setPoiInfo(ZaltalinReviewPoiWithPromVO value) {
        this.poiInfo = value;
    }

    public final void setReviewInfo(ZaltalinReviewVO value) {
        this.reviewInfo = value;
    }

    public final void setShareInfo(ZaltalinReviewShareVO value) {
        this.shareInfo = value;
    }

    public final void setTotalReviewCount(int value) {
        this.totalReviewCount = value;
    }

    public final void setTotalReviewCountDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.totalReviewCountDesc = value;
    }

    public final void setUserInfo(ZaltalinReviewUserVO value) {
        this.userInfo = value;
    }
    // </editor-fold>

}
