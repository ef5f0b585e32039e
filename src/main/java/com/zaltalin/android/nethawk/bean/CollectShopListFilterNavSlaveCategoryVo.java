/*
 * Holds a slave category id and name with a masterCategoryId field, the same field name used by
 * the master category type. The name getter returns an empty string when the field is null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class CollectShopListFilterNavSlaveCategoryVo implements Serializable {

    /**
     * Stays 0 unless set, so 0 here cannot be told apart from an id that was never filled in.
     */
    private int masterCategoryId;
    private int slaveCategoryId;
    private String slaveCategoryName = "";

    public final int getMasterCategoryId() {
        return this.masterCategoryId;
    }

    public final int getSlaveCategoryId() {
        return this.slaveCategoryId;
    }

    public final String getSlaveCategoryName() {
        String slaveCategoryName = this.slaveCategoryName;
        return slaveCategoryName == null ? "" : slaveCategoryName;
    }

    public final void setMasterCategoryId(int masterCategoryId) {
        this.masterCategoryId = masterCategoryId;
    }

    public final void setSlaveCategoryId(int slaveCategoryId) {
        this.slaveCategoryId = slaveCategoryId;
    }

    /**
     * Throws on null, keeping the stored name non-null for writes made through this setter.
     */
    public final void setSlaveCategoryName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.slaveCategoryName = value;
    }
}
