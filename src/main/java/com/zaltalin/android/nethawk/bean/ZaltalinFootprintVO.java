/*
 * Single footprint entry: an int type plus a ZaltalinReviewDetailVO reference and a
 * ZaltalinShopCommentItem reference. Both references start null and their getters return them
 * unchanged. Nothing here ties the value of type to which reference is filled, so callers must
 * null-check each one.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinFootprintVO implements Serializable {

    private int type;
    private ZaltalinReviewDetailVO reviewFootprint;
    private ZaltalinShopCommentItem commentFootprint;

    public final int getType() {
        return type;
    }

    public final void setType(final int type) {
        this.type = type;
    }

    public final ZaltalinReviewDetailVO getReviewFootprint() {
        return reviewFootprint;
    }

    public final void setReviewFootprint(final ZaltalinReviewDetailVO reviewFootprint) {
        this.reviewFootprint = reviewFootprint;
    }

    public final ZaltalinShopCommentItem getCommentFootprint() {
        return commentFootprint;
    }

    public final void setCommentFootprint(final ZaltalinShopCommentItem commentFootprint) {
        this.commentFootprint = commentFootprint;
    }
}
