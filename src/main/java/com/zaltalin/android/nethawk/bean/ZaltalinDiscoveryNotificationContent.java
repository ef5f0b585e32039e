/*
 * Holds the notice text and picture URL of a discovery notification. Both fields start as "", the
 * setters reject null, and the getters replace a null field with "".
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryNotificationContent implements Serializable {

    private String notice;

    private String picUrl;

    public ZaltalinDiscoveryNotificationContent() {
        notice = "";
        picUrl = "";
    }

    public final String getNotice() {
        String value = this.notice;
        return value == null ? "" : value;
    }

    public final String getPicUrl() {
        String value = this.picUrl;
        return value == null ? "" : value;
    }

    /**
     * Throws on null; passing "" clears the notice and keeps the getter's empty-string rule.
     */
    public final void setNotice(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        notice = value;
    }

    public final void setPicUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        picUrl = value;
    }
}
