/*
 * Wraps a like count and the list of like entries. The count is stored on its own and is never
 * derived from, or checked against, the list size.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @filename ZaltalinReviewLikesModule
 * @description 点赞列表数据
 */
@Keep
public final class ZaltalinReviewLikesModule implements Serializable {
    private int likeCount;
    private List<ZaltalinReviewLikeVO> likeList = (List) new ArrayList();

    public final int getLikeCount() {
        return this.likeCount;
    }

    public final List<ZaltalinReviewLikeVO> getLikeList() {
        // When the field is null, this returns a new empty list that is not stored back, so items
        // added to it do not change this object. Use setLikeList to replace the list.
        return (likeList != null) ? likeList : (List) new ArrayList();
    }

    public final void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public final void setLikeList(List<ZaltalinReviewLikeVO> value) {
        // checkParameterIsNotNull throws on null, so every write through this setter leaves
        // likeList non-null.
        Intrinsics.checkParameterIsNotNull(value, "value");
        likeList = value;
    }
}
