/*
 * Carries a comment id and a login token as one request body. The token getter returns an empty
 * string if the field is null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinBangBangRequest implements Serializable {

    /**
     * Defaults to 0 when unset.
     */
    private int commentId;
    private String loginToken = "";

    public final int getCommentId() {
        return this.commentId;
    }

    public final String getLoginToken() {
        String loginToken = this.loginToken;
        return loginToken == null ? "" : loginToken;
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
}
