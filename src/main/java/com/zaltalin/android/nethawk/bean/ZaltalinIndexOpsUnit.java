/*
 * Holds three strings for one unit: picture info, target URL and picture URL. Each starts as ""
 * and its getter returns "" when null was stored, so any of them reads back as a non-null String.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinIndexOpsUnit implements Serializable {

    private String unitPicInfo = "";
    private String unitTargetUrl = "";
    private String unitPicUrl = "";

    public final String getUnitPicInfo() {
        return unitPicInfo == null ? "" : unitPicInfo;
    }

    public final void setUnitPicInfo(String value) {
        this.unitPicInfo = value;
    }

    public final String getUnitTargetUrl() {
        return unitTargetUrl == null ? "" : unitTargetUrl;
    }

    public final void setUnitTargetUrl(String value) {
        this.unitTargetUrl = value;
    }

    public final String getUnitPicUrl() {
        return unitPicUrl == null ? "" : unitPicUrl;
    }

    public final void setUnitPicUrl(String value) {
        this.unitPicUrl = value;
    }
}
