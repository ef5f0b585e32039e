/*
 * Represents one reply in a reply list: the reply's id, content, date and author, a follow id,
 * content and user, a like count and a like flag. String setters throw on null, and String getters
 * return "". The two user objects have no guard, so they may be null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewReplyVO implements Serializable {

    /**
     * followId and followContent stay independent of the reply fields, and each defaults to 0 or
     * "".
     */
    private long followId;
    private String followContent = "";
    /**
     * Nullable, with no fallback. getFollowUser returns null until it is set.
     */
    private ZaltalinReviewUserVO followUser;
    /**
     * Kept apart from isLike. Nothing here changes the count when the flag is set.
     */
    private int likeCount;
    private String replyContent = "";
    private String replyDate = "";
    private long replyId;
    /**
     * Nullable, in the same way as followUser.
     */
    private ZaltalinReviewUserVO replyUser;
    /**
     * The field and the accessor isLike share a name. The setter is setLike, not setIsLike.
     */
    private boolean isLike;

    public final long getFollowId() {
        return followId;
    }

    public final void setFollowId(long followId) {
        this.followId = followId;
    }

    public final String getFollowContent() {
        return followContent == null ? "" : followContent;
    }

    public final void setFollowContent(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        followContent = value;
    }

    public final ZaltalinReviewUserVO getFollowUser() {
        return followUser;
    }

    public final void setFollowUser(ZaltalinReviewUserVO followUser) {
        this.followUser = followUser;
    }

    public final int getLikeCount() {
        return likeCount;
    }

    public final void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public final String getReplyContent() {
        return replyContent == null ? "" : replyContent;
    }

    public final void setReplyContent(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        replyContent = value;
    }

    public final String getReplyDate() {
        // The date is kept as an unparsed string, and no format is checked.
        return replyDate == null ? "" : replyDate;
    }

    public final void setReplyDate(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        replyDate = value;
    }

    public final long getReplyId() {
        return replyId;
    }

    public final void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public final ZaltalinReviewUserVO getReplyUser() {
        return replyUser;
    }

    public final void setReplyUser(ZaltalinReviewUserVO replyUser) {
        this.replyUser = replyUser;
    }

    public final boolean isLike() {
        return isLike;
    }

    public final void setLike(boolean like) {
        isLike = like;
    }
}
