/*
 * Bundles a list of ZaltalinDishAddItemVO entries with an int poiId that defaults to 0.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinDishAddVO implements Serializable {

    private List<ZaltalinDishAddItemVO> dishList = (List) new ArrayList();
    private int poiId;

    /**
     * Returns the live list, so adding items to the result changes this object. Only when the
     * field is null does it hand back a new, unattached empty list, and changes to that list are
     * lost.
     */
    public final List<ZaltalinDishAddItemVO> getDishList() {
        List list = this.dishList;
        return list != null ? list : (List) (new ArrayList());
    }

    public final void setDishList(List<ZaltalinDishAddItemVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dishList = value;
    }

    public final int getPoiId() {
        return this.poiId;
    }

    public final void setPoiId(int value) {
        this.poiId = value;
    }
}
