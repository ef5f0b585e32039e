/*
 * Describes an available app version: whether an update exists, whether it is forced, the latest
 * version string, a title, body text and a download URL. Text fields start as "", read as "" when
 * null and throw on null in their setters. Both flags default to false.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class VersionUpdateInfo implements Serializable {

    private boolean isUpdate;
    private boolean forceupdate;
    private String latestVersion = "";
    private String title = "";
    private String content = "";
    private String appUrl = "";

    public final String getAppUrl() {
        return appUrl == null ? "" : appUrl;
    }

    public final String getContent() {
        return content == null ? "" : content;
    }

    public final boolean getForceupdate() {
        return forceupdate;
    }

    public final String getLatestVersion() {
        return latestVersion == null ? "" : latestVersion;
    }

    public final String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * isUpdate() and setUpdate follow the JavaBeans boolean pattern for a property named update,
     * while the field itself is named isUpdate. The forced flag uses getForceupdate instead.
     */
    public final boolean isUpdate() {
        return isUpdate;
    }

    public final void setAppUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        appUrl = value;
    }

    public final void setContent(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        content = value;
    }

    public final void setForceupdate(boolean forceupdate) {
        this.forceupdate = forceupdate;
    }

    public final void setLatestVersion(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        latestVersion = value;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        title = value;
    }

    public final void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
