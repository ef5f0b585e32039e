/*
 * Holds one hot-word entry as a serializable bean: an int order plus three strings, each starting
 * as an empty string. The string setters reject null through a Kotlin runtime check, and the
 * getters map a stored null to an empty string, so reads through the getters never return null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinSearchHotWords implements Serializable {
    private int order;
    private String jumpUrl = "";
    private String type = "";
    private String name = "";

    public final String getJumpUrl() {
        String str = this.jumpUrl;
        return str != null ? str : "";
    }

    public final void setJumpUrl(String value) {
        // Throws before the assignment when value is null, so a rejected call leaves the old
        // jumpUrl in place.
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.jumpUrl = value;
    }

    public final String getName() {
        String str = this.name;
        return str != null ? str : "";
    }

    public final void setName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.name = value;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final String getType() {
        String str = this.type;
        return str != null ? str : "";
    }

    public final void setType(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.type = value;
    }
}
