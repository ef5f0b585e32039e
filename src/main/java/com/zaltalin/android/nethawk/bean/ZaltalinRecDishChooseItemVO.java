/*
 * Holds one dish choice: its name, a sale tag string and an integer sale type. String getters
 * return empty for null fields, and string setters throw on null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinRecDishChooseItemVO implements Serializable {

    private String saleTag = "";

    private String dishName = "";

    /**
     * Plain int with no validation, zero by default; the meaning of each value is left to callers.
     */
    private int saleType;

    // <editor-fold desc="withNull">
    public final String getDishName() {
        return this.dishName == null ? "": this.dishName;
    }

    public final String getSaleTag() {
        return this.saleTag == null ? "": this.saleTag;
    }

    public final int getSaleType() {
        return this.saleType;
    }

    public final void setDishName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dishName = value;
    }

    public final void setSaleTag(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.saleTag = value;
    }

    public final void setSaleType(int value) {
        this.saleType = value;
    }
    // </editor-fold>

}
