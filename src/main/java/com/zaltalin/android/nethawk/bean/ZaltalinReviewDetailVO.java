package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Lighter view holding only review, poi and user info, without the ext, share and count fields of
 * ZaltalinReviewDetailModule. All three may be null.
 */
@Keep
public final class ZaltalinReviewDetailVO implements Serializable {

    private ZaltalinReviewVO reviewInfo;

    private ZaltalinReviewPoiWithPromVO poiInfo;

    private ZaltalinReviewUserVO userInfo;

    // <editor-fold desc="withNull">
    public final ZaltalinReviewPoiWithPromVO getPoiInfo() {
        return this.poiInfo;
    }

    public final ZaltalinReviewVO getReviewInfo() {
        return this.reviewInfo;
    }

    public final ZaltalinReviewUserVO getUserInfo() {
        return this.userInfo;
    }

    public final void setPoiInfo(ZaltalinReviewPoiWithPromVO value) {
        this.poiInfo = value;
    }

    public final void setReviewInfo(ZaltalinReviewVO value) {
        this.reviewInfo = value;
    }

    public final void setUserInfo(ZaltalinReviewUserVO value) {
        this.userInfo = value;
    }
    // </editor-fold>

}
