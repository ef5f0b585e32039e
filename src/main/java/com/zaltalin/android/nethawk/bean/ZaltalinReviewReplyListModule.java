/*
 * Holds one page of replies: a last-page flag, a reply count and the list of ZaltalinReviewReplyVO
 * entries. The list setter rejects null, and the getter falls back to a fresh empty list.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinReviewReplyListModule implements Serializable {

    /**
     * Defaults to false, so a page reads as not the last page until it is set.
     */
    private boolean lastPage;
    /**
     * Stored separately from replyList. Nothing here checks that it matches the list size.
     */
    private int replyCount;
    private List<ZaltalinReviewReplyVO> replyList = new ArrayList<>();

    public final boolean getLastPage() {
        return lastPage;
    }

    public final void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public final int getReplyCount() {
        return replyCount;
    }

    public final void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public final List<ZaltalinReviewReplyVO> getReplyList() {
        // Returns the stored list itself, so callers can change it. The fallback list returned
        // when the field is null is not stored.
        return replyList == null ? new ArrayList<ZaltalinReviewReplyVO>() : replyList;
    }

    public final void setReplyList(List<ZaltalinReviewReplyVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        replyList = value;
    }
}
