/*
 * Serializable @Keep holder of two ints and one String, with a null-safe read of the String and a
 * write that rejects null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * This is the type of ZaltalinPoiDetail.area. areaId and areaType read 0 when unset, and getAreaName
 * never returns null.
 */
@Keep
public final class ZaltalinPoiDetailArea implements Serializable {

    private int areaId;

    /**
     * Starts as "". setAreaName rejects null, so the getter's null branch matters only when the
     * field is filled by a path that bypasses the setter, such as Java deserialization.
     */
    private String areaName = "";

    private int areaType;

    public final int getAreaId() {
        return this.areaId;
    }

    public final String getAreaName() {
        return this.areaName == null ? "" : this.areaName;
    }

    public final int getAreaType() {
        return this.areaType;
    }

    public final void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public final void setAreaName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.areaName = value;
    }

    /**
     * Stored with no range check, so any int, negative values included, is accepted.
     */
    public final void setAreaType(int areaType) {
        this.areaType = areaType;
    }
}
