/*
 * Holds two int counts, one for reviews and one for comments, with no constructor of its own, so
 * both read 0 until their setters store a value.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUserUgcCountModule implements Serializable {
    private int commentCount;
    private int reviewCount;

    public final int getReviewCount() {
        return this.reviewCount;
    }

    public final void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public final int getCommentCount() {
        return this.commentCount;
    }

    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
