/*
 * Holds the data of a review entry in the discovery feed: an int review id, a like count as both
 * an int and a display string, a place name, and two boolean flags. String fields start as "",
 * their setters reject null, and their getters replace null with "". The int and boolean fields
 * use the plain Java defaults.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * discovery/feed中的review信息
 */
@Keep
public final class ZaltalinDiscoveryFeedReviewVO implements Serializable {

    private boolean hasLiked;
    private boolean hasMany;
    /**
     * Kept apart from numLikedDesc; setting one does not update the other. For example, after
     * setNumLiked(5) alone, getNumLikedDesc still returns its earlier value, "" on a new instance.
     */
    private int numLiked;
    private String numLikedDesc;
    private String poiName;
    private int reviewId;

    /**
     * reviewId and numLiked start at 0, and hasLiked and hasMany start at false.
     */
    public ZaltalinDiscoveryFeedReviewVO() {
        numLikedDesc = "";
        poiName = "";
    }

    public final boolean getHasLiked() {
        return hasLiked;
    }

    public final boolean getHasMany() {
        return hasMany;
    }

    public final int getNumLiked() {
        return numLiked;
    }

    public final String getNumLikedDesc() {
        String value = this.numLikedDesc;
        return value == null ? "" : value;
    }

    public final String getPoiName() {
        String value = this.poiName;
        return value == null ? "" : value;
    }

    public final int getReviewId() {
        return reviewId;
    }

    /**
     * Only stores the flag; numLiked is not changed to match.
     */
    public final void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public final void setHasMany(boolean hasMany) {
        this.hasMany = hasMany;
    }

    public final void setNumLiked(int numLiked) {
        this.numLiked = numLiked;
    }

    public final void setNumLikedDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        numLikedDesc = value;
    }

    public final void setPoiName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        poiName = value;
    }

    public final void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }
}
