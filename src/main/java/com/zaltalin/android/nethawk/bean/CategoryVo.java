/*
 * Serializable category entry with an int level and a name. The level defaults to 0 and is not
 * range-checked. The name starts as "", its setter rejects null and its getter returns "" for a
 * null field.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class CategoryVo implements Serializable {
    private int categoryLevel;
    private String categoryName = "";

    public final int getCategoryLevel() {
        return this.categoryLevel;
    }

    public final void setCategoryLevel(int categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public final String getCategoryName() {
        return this.categoryName == null ? "" : this.categoryName;
    }

    public final void setCategoryName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.categoryName = value;
    }
}
