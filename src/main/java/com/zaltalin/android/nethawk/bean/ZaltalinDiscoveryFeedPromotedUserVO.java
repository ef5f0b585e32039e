/*
 * Holds the avatar URL and display name of one user shown in the discovery feed's promoted-users
 * block. Both fields start as "", the setters reject null, and the getters return "" when a field
 * is null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * discovery/feed中的users信息
 */
@Keep
public final class ZaltalinDiscoveryFeedPromotedUserVO implements Serializable {

    private String avatarUrl;
    private String name;

    public ZaltalinDiscoveryFeedPromotedUserVO() {
        avatarUrl = "";
        name = "";
    }

    public final String getAvatarUrl() {
        String value = this.avatarUrl;
        return value == null ? "" : value;
    }

    public final String getName() {
        String value = this.name;
        return value == null ? "" : value;
    }

    /**
     * Stores the string as given, without checking its format; an empty string is accepted.
     */
    public final void setAvatarUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        avatarUrl = value;
    }

    public final void setName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        name = value;
    }
}
