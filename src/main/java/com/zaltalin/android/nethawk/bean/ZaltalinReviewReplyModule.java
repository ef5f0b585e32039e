/*
 * Carries the fields used to post a reply: two long ids, the content and an int type. Only content
 * is null-guarded: its setter throws on null and its getter returns "".
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewReplyModule implements Serializable {

    private long reviewId;
    /**
     * Defaults to 0 and is stored without validation.
     */
    private long replyId;
    private String content = "";
    /**
     * No allowed values are checked, so any int is stored.
     */
    private int replyType;

    public final long getReviewId() {
        return reviewId;
    }

    public final void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    public final long getReplyId() {
        return replyId;
    }

    public final void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public final String getContent() {
        return content == null ? "" : content;
    }

    public final void setContent(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        content = value;
    }

    public final int getReplyType() {
        return replyType;
    }

    public final void setReplyType(int replyType) {
        this.replyType = replyType;
    }
}
