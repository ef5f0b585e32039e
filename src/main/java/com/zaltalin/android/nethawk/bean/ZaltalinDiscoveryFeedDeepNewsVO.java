/*
 * Holds the subtitle and type text of a deep-news entry in the discovery feed. The constructor
 * starts both fields as empty strings, the setters reject null, and the getters return "" in place
 * of a null field.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * discovery/feed中的deepNew信息
 */
@Keep
public final class ZaltalinDiscoveryFeedDeepNewsVO implements Serializable {

    private String subtitle;
    private String type;

    public ZaltalinDiscoveryFeedDeepNewsVO() {
        subtitle = "";
        type = "";
    }

    public final String getSubtitle() {
        String value = this.subtitle;
        return value == null ? "" : value;
    }

    public final String getType() {
        String value = this.type;
        return value == null ? "" : value;
    }

    /**
     * Throws on a null argument; to clear the subtitle, pass "" instead.
     */
    public final void setSubtitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        subtitle = value;
    }

    public final void setType(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        type = value;
    }
}
