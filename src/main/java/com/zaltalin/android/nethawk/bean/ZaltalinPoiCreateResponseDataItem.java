/*
 * Serializable holder that pairs a ZaltalinPoiCreateRequest and a ZaltalinPoiCreateResponseData
 * with a list of ZaltalinPoiCreateResponseDataDulplicateItem entries and a hasDuplicate flag. The
 * flag and the list are set separately, and nothing here keeps hasDuplicate in step with whether
 * duplicates is empty.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinPoiCreateResponseDataItem implements Serializable {

    /**
     * Starts as an empty list. getDuplicates returns a new empty list when the field is null, and
     * that list is not stored, so items added to it are lost.
     */
    private List<ZaltalinPoiCreateResponseDataDulplicateItem> duplicates = (List) new ArrayList();

    private boolean hasDuplicate;

    private ZaltalinPoiCreateRequest originPoiData;

    private ZaltalinPoiCreateResponseData poi;

    public final List<ZaltalinPoiCreateResponseDataDulplicateItem> getDuplicates() {
        return this.duplicates == null ? (List) new ArrayList() : this.duplicates;
    }

    public final boolean getHasDuplicate() {
        return this.hasDuplicate;
    }

    public final ZaltalinPoiCreateRequest getOriginPoiData() {
        return this.originPoiData;
    }

    public final ZaltalinPoiCreateResponseData getPoi() {
        return this.poi;
    }

    public final void setDuplicates(List<ZaltalinPoiCreateResponseDataDulplicateItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.duplicates = value;
    }

    public final void setHasDuplicate(boolean hasDuplicate) {
        this.hasDuplicate = hasDuplicate;
    }

    /**
     * Unlike setDuplicates, this setter and setPoi accept null, and their getters return the field
     * as stored.
     */
    public final void setOriginPoiData(ZaltalinPoiCreateRequest originPoiData) {
        this.originPoiData = originPoiData;
    }

    public final void setPoi(ZaltalinPoiCreateResponseData poi) {
        this.poi = poi;
    }
}
