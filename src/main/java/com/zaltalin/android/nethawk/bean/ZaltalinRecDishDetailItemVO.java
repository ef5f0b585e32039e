/*
 * Holds one recommended dish's details: id, name, picture link, picture id, recommendation count
 * and sale tag as strings, plus an integer sale type. Its fields are a subset of the dish list
 * item's, which adds price, top tag and description. Every string getter returns an empty string
 * for a null field and every string setter throws on null, so string reads need no null check.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinRecDishDetailItemVO implements Serializable {

    private String saleTag = "";

    private String dishPicUrl = "";

    /**
     * Kept as a string that defaults to empty, so it must be parsed before any arithmetic, and the
     * empty default must be handled first.
     */
    private String recCount = "";

    private String dishName = "";

    private String picId = "";

    /**
     * A string, unlike the long ids in the review request modules, so ids are compared as text.
     */
    private String dishId = "";

    /**
     * Defaults to zero; the setter takes any int.
     */
    private int saleType;

    // <editor-fold desc="withNull">
    public final String getDishId() {
        return this.dishId == null ? "": this.dishId;
    }

    public final String getDishName() {
        return this.dishName == null ? "": this.dishName;
    }

    public final String getDishPicUrl() {
        return this.dishPicUrl == null ? "": this.dishPicUrl;
    }

    public final String getPicId() {
        return this.picId == null ? "": this.picId;
    }

    public final String getRecCount() {
        return this.recCount == null ? "": this.recCount;
    }

    public final String getSaleTag() {
        return this.saleTag == null ? "": this.saleTag;
    }

    public final int getSaleType() {
        return this.saleType;
    }

    public final void setDishId(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dishId = value;
    }

    public final void setDishName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dishName = value;
    }

    public final void setDishPicUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dishPicUrl = value;
    }

    public final void setPicId(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.picId = value;
    }

    public final void setRecCount(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.recCount = value;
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
