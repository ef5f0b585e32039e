/*
 * Carries a comment id, a login token and a review string in one request. Both string getters
 * return an empty string for null fields, and both string setters reject null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinCommentReviewRequest implements Serializable {

    private int commentId;
    private String loginToken = "";
    /**
     * Holds any text; nothing in this class restricts its content.
     */
    private String review = "";

    public final int getCommentId() {
        return this.commentId;
    }

    public final String getLoginToken() {
        String loginToken = this.loginToken;
        return loginToken == null ? "" : loginToken;
    }

    public final String getReview() {
        String review = this.review;
        return review == null ? "" : review;
    }

    public final void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    /**
     * A null token throws here instead of being stored.
     */
    public final void setLoginToken(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.loginToken = value;
    }

    /**
     * Rejects null by throwing, so setter writes keep the review non-null.
     */
    public final void setReview(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.review = value;
    }
}
