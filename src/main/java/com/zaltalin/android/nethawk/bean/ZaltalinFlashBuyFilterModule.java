/*
 * Serves as the data payload of ZaltalinFlashBuyFilterResponse, grouping category, channel, sort
 * and area options that share one element type, ZaltalinFlashBuyCondVo. The four getter/setter
 * pairs behave identically, so they can be read and edited as one pattern.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Four lists of ZaltalinFlashBuyCondVo options, each starting empty. The getters never return null
 * and the setters reject null, though a list may still hold null elements.
 */
@Keep
public final class ZaltalinFlashBuyFilterModule implements Serializable {

    /**
     * Each list gets its own ArrayList, so appending to one never affects the others on a new
     * instance.
     */
    private List<ZaltalinFlashBuyCondVo> cateList = (List) (new ArrayList());
    private List<ZaltalinFlashBuyCondVo> channelList = (List) (new ArrayList());
    private List<ZaltalinFlashBuyCondVo> sortList = (List) (new ArrayList());
    private List<ZaltalinFlashBuyCondVo> areaList = (List) (new ArrayList());

    /**
     * Returns the stored list itself, not a copy, so callers can append options in place. The
     * fresh empty list is returned only when the field is null, and it is not stored back.
     */
    public final List<ZaltalinFlashBuyCondVo> getCateList() {
        List list = this.cateList;
        return list != null ? list : (List) (new ArrayList());
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it show through
     * getCateList.
     */
    public final void setCateList(List<ZaltalinFlashBuyCondVo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.cateList = value;
    }

    public final List<ZaltalinFlashBuyCondVo> getChannelList() {
        List list = this.channelList;
        return list != null ? list : (List) (new ArrayList());
    }

    public final void setChannelList(List<ZaltalinFlashBuyCondVo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.channelList = value;
    }

    public final List<ZaltalinFlashBuyCondVo> getSortList() {
        List list = this.sortList;
        return list != null ? list : (List) (new ArrayList());
    }

    public final void setSortList(List<ZaltalinFlashBuyCondVo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.sortList = value;
    }

    public final List<ZaltalinFlashBuyCondVo> getAreaList() {
        List list = this.areaList;
        return list != null ? list : (List) (new ArrayList());
    }

    public final void setAreaList(List<ZaltalinFlashBuyCondVo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.areaList = value;
    }
}
