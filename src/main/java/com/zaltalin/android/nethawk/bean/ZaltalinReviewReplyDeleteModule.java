/*
 * Holds the two long ids that identify a reply to delete under a review. Both ids default to 0 and
 * are stored without any checks.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewReplyDeleteModule implements Serializable {

    /**
     * Uses long ids, unlike the int poiId in ZaltalinReviewPoiWithPromVO.
     */
    private long replyId;
    private long reviewId;

    public final long getReplyId() {
        return replyId;
    }

    public final void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public final long getReviewId() {
        return reviewId;
    }

    public final void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }
}
