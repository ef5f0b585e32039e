/*
 * Serializable @Keep wrapper around a list of ZaltalinIndexPromotionItem entries.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one list and is the data type of ZaltalinPoiPromotionResponse. getPromotionList never returns
 * null.
 */
@Keep
public final class ZaltalinPoiPromotionList implements Serializable {

    private List<ZaltalinIndexPromotionItem> promotionList = (List) new ArrayList();

    /**
     * A null field yields a new empty list on each call that is not stored, so adding to it has no
     * effect on this object. A non-null field is returned by reference.
     */
    public final List<ZaltalinIndexPromotionItem> getPromotionList() {
        return this.promotionList == null ? (List) new ArrayList() : this.promotionList;
    }

    /**
     * Throws on null before assignment, so the previous list stays in place.
     */
    public final void setPromotionList(List<ZaltalinIndexPromotionItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.promotionList = value;
    }
}
