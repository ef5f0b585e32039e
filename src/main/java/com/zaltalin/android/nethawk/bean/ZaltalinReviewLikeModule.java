/*
 * Holds a like request: review id and reply id as longs, plus integer like and action types, all
 * unchecked and zero by default.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewLikeModule implements Serializable {

    private long reviewId;

    /**
     * Zero until set, so a request built without a reply id carries zero here.
     */
    private long replyId;

    private int likeType;

    /**
     * Stored as given, with no checks or named constants for the like type or action type codes.
     */
    private int actionType;

    // <editor-fold desc="withNull">
    public final int getActionType() {
        return this.actionType;
    }

    public final int getLikeType() {
        return this.likeType;
    }

    public final long getReplyId() {
        return this.replyId;
    }

    public final long getReviewId() {
        return this.reviewId;
    }

    public final void setActionType(int value) {
        this.actionType = value;
    }

    public final void setLikeType(int value) {
        this.likeType = value;
    }

    public final void setReplyId(long value) {
        this.replyId = value;
    }

    public final void setReviewId(long value) {
        this.reviewId = value;
    }
    // </editor-fold>

}
