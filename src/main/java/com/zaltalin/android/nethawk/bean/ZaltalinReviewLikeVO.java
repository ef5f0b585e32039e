/*
 * Holds one like entry, pairing a user object with a date string. It is a Serializable bean marked
 * @Keep so that code shrinking does not strip or rename it.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @filename ZaltalinReviewLikeVO
 * @description 点赞列表中单个点赞数据
 */
@Keep
public final class ZaltalinReviewLikeVO implements Serializable {
    /**
     * Can stay null, because it has no default and its setter has no null check, so callers must
     * test getLikeUser before they use it.
     */
    private ZaltalinReviewUserVO likeUser;
    private String likeDate = "";

    public final String getLikeDate() {
        // Falls back to "". The setter rejects null, so a null here can only come from a write
        // that does not go through setLikeDate.
        return (likeDate != null) ? likeDate : "";
    }

    public final ZaltalinReviewUserVO getLikeUser() {
        return likeUser;
    }

    public final void setLikeDate(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        likeDate = value;
    }

    public final void setLikeUser(ZaltalinReviewUserVO likeUser) {
        this.likeUser = likeUser;
    }
}
