/*
 * Carries an access token with a user id and a boolean flag for Facebook binding. The token getter
 * turns a null field into an empty string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinAccessTokenVO implements Serializable {

    /**
     * The accessors for this field are named isBindFb() and setBindFb(), not getIsBindFb().
     */
    private boolean isBindFb;
    private int userId;
    private String token = "";

    public final String getToken() {
        String token = this.token;
        return token == null ? "" : token;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final boolean isBindFb() {
        return this.isBindFb;
    }

    public final void setBindFb(boolean isBindFb) {
        this.isBindFb = isBindFb;
    }

    /**
     * A null token throws here instead of being stored.
     */
    public final void setToken(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.token = value;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }
}
