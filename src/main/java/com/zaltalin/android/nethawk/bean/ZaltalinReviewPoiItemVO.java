/*
 * Represents one review row: the review object, the author object, and that author's review count
 * with its display text and link. The two nested objects can be null, since they have no default
 * and their setters take null. The string fields are kept non-null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @filename ZaltalinReviewPoiItemVO
 * @description 点评列表中单条点评数据
 */
@Keep
public final class ZaltalinReviewPoiItemVO implements Serializable {
    /**
     * Has no default and no null check in its setter, so getReviewInfo can return null.
     */
    private ZaltalinReviewVO reviewInfo;
    private ZaltalinReviewUserVO userInfo;
    private int userReviewCount;
    private String userReviewUrl = "";
    private String userReviewCountDesc = "";

    public final ZaltalinReviewVO getReviewInfo() {
        return reviewInfo;
    }

    public final ZaltalinReviewUserVO getUserInfo() {
        return userInfo;
    }

    /**
     * Stored apart from userReviewCountDesc; nothing here builds that text from this number.
     */
    public final int getUserReviewCount() {
        return this.userReviewCount;
    }

    public final String getUserReviewCountDesc() {
        return (userReviewCountDesc != null) ? userReviewCountDesc : "";
    }

    public final String getUserReviewUrl() {
        // A null field maps to "", so an empty string is the only missing-link case callers see.
        return (userReviewUrl != null) ? userReviewUrl : "";
    }

    public final void setReviewInfo(ZaltalinReviewVO onReviewInfo) {
        reviewInfo = onReviewInfo;
    }

    public final void setUserInfo(ZaltalinReviewUserVO onUserInfo) {
        userInfo = onUserInfo;
    }

    public final void setUserReviewCount(int userReviewCount) {
        this.userReviewCount = userReviewCount;
    }

    public final void setUserReviewCountDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        userReviewCountDesc = value;
    }

    public final void setUserReviewUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        userReviewUrl = value;
    }
}
