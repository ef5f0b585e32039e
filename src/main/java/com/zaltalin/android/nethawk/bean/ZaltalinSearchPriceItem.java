/*
 * Pairs a title with a list of Integer range values as a serializable bean; ZaltalinSearchPoiList
 * keeps one of these as priceRangeNavs.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinSearchPriceItem implements Serializable {
    private List<Integer> range = new ArrayList();
    private String title = "";

    public final List<Integer> getRange() {
        List<Integer> list = this.range;
        // No length or order is checked, so an empty range or one with three values is returned
        // exactly as stored.
        return list != null ? list : new ArrayList();
    }

    public final void setRange(List<Integer> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.range = value;
    }

    public final String getTitle() {
        String str = this.title;
        return str != null ? str : "";
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.title = value;
    }
}
