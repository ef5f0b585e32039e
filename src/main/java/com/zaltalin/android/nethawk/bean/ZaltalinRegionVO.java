/*
 * Pairs a region name string with an integer id; the name getter returns empty for null, and its
 * setter throws on null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinRegionVO implements Serializable {

    private String regionName = "";

    /**
     * Defaults to zero, so an unset id cannot be told apart from a real id of zero.
     */
    private int regionId;

    // <editor-fold desc="withNull">
    public final int getRegionId() {
        return this.regionId;
    }

    public final String getRegionName() {
        return this.regionName == null ? "": this.regionName;
    }

    public final void setRegionId(int value) {
        this.regionId = value;
    }

    public final void setRegionName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.regionName = value;
    }
    // </editor-fold>

}
