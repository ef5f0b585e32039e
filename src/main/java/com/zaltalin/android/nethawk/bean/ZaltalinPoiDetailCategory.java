/*
 * Serializable @Keep pair of a String name and an int id, with a null-safe name getter and a
 * setter that rejects null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Used both in ZaltalinPoiDetail.categories and in ZaltalinPoiExtCategory.categoryList. categoryId reads
 * 0 when unset, and getCategoryName maps null to "".
 */
@Keep
public final class ZaltalinPoiDetailCategory implements Serializable {

    private String categoryName = "";

    private int categoryId;

    public final String getCategoryName() {
        return this.categoryName == null ? "" : this.categoryName;
    }

    public final int getCategoryId() {
        return this.categoryId;
    }

    /**
     * Throws through Intrinsics.checkParameterIsNotNull on null, so the stored name stays non-null
     * unless it is set by a path that bypasses this setter.
     */
    public final void setCategoryName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.categoryName = value;
    }

    /**
     * Accepts any int without checks, and duplicate ids across entries are not detected here.
     */
    public final void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
