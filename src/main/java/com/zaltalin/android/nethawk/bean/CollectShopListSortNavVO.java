/*
 * Holds one sort option as a name and value pair of strings. Both getters return an empty string
 * for a null field, and both setters reject null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class CollectShopListSortNavVO implements Serializable {

    private String name = "";
    private String value = "";

    public final String getName() {
        String name = this.name;
        return name == null ? "" : name;
    }

    public final String getValue() {
        String value = this.value;
        return value == null ? "" : value;
    }

    public final void setName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.name = value;
    }

    /**
     * The parameter shares the field's name, so the assignment must go through this.value.
     */
    public final void setValue(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.value = value;
    }
}
