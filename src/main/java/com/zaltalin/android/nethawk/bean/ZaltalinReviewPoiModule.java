/*
 * Holds only a POI name, which defaults to "", so the getter never returns null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @filename ZaltalinReviewPoiModule
 * @description 点评poi数据
 */
@Keep
public final class ZaltalinReviewPoiModule implements Serializable {
    private String poiName = "";

    public final String getPoiName() {
        return (poiName != null) ? poiName : "";
    }

    public final void setPoiName(String value) {
        // Throws on null; pass "" to clear the name.
        Intrinsics.checkParameterIsNotNull(value, "value");
        poiName = value;
    }
}
