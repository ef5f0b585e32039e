/*
 * Carries a POI id and a list of review ids held as Double values. The int poiId reads as 0 when
 * it was never set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @filename ZaltalinReviewMigrateModule
 * @description 点评列表迁移数据
 */
@Keep
public final class ZaltalinReviewMigrateModule implements Serializable {
    private int poiId;
    private List<Double> reviewIdList = (List) new ArrayList();

    public final int getPoiId() {
        return poiId;
    }

    public final List<Double> getReviewIdList() {
        // A null field yields a new empty list that is not saved, so changes made to that result
        // are lost.
        return (reviewIdList != null) ? reviewIdList : (List) new ArrayList();
    }

    public final void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public final void setReviewIdList(List<Double> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        reviewIdList = value;
    }
}
