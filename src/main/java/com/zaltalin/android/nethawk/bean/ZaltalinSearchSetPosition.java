/*
 * Carries an area navigation list and a current area string as a serializable bean. These are the
 * same two fields, with the same names and null rules, that ZaltalinSearchPoiList has.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinSearchSetPosition implements Serializable {
    private List<ZaltalinSearchAreaItem> areaNavs = new ArrayList();
    private String currentArea = "";

    public final List<ZaltalinSearchAreaItem> getAreaNavs() {
        List<ZaltalinSearchAreaItem> list = this.areaNavs;
        // The fallback empty list is made on each call and not stored, so edits to it are lost.
        return list != null ? list : new ArrayList();
    }

    public final void setAreaNavs(List<ZaltalinSearchAreaItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.areaNavs = value;
    }

    public final String getCurrentArea() {
        String str = this.currentArea;
        return str != null ? str : "";
    }

    public final void setCurrentArea(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.currentArea = value;
    }
}
