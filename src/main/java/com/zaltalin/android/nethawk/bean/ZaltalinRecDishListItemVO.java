/*
 * Holds one dish row for a list: the same id, name, picture, count, sale tag and sale type fields
 * as the detail item, plus price, top tag and description. All nine string fields start empty,
 * their getters return an empty string for a null field, and their setters throw on null. The only
 * primitive, the sale type, defaults to zero and is stored unchecked. Nothing in this class
 * converts to or from the detail item, so copying between them means moving each field by hand.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinRecDishListItemVO implements Serializable {

    private String saleTag = "";

    private String dishPicUrl = "";

    private String recCount = "";

    private String dishName = "";

    private String picId = "";

    private String dishId = "";

    /**
     * Price is text, not a number. Sorting or summing needs parsing, and Double.parseDouble on the
     * empty default throws NumberFormatException, so test isEmpty() first.
     */
    private String dishPrice = "";

    /**
     * Empty by default; since the getter maps null to empty, checking isEmpty() is enough to tell
     * whether a tag is present.
     */
    private String topTag = "";

    private String dishDesc = "";

    private int saleType;

    // <editor-fold desc="withNull">
    public final String getDishDesc() {
        // Like every string getter here, this returns "" rather than null, so the result can be
        // measured or displayed directly.
        return this.dishDesc == null ? "": this.dishDesc;
    }

    public final String getDishId() {
        return this.dishId == null ? "": this.dishId;
    }

    public final String getDishName() {
        return this.dishName == null ? "": this.dishName;
    }

    public final String getDishPicUrl() {
        return this.dishPicUrl == null ? "": this.dishPicUrl;
    }

    public final String getDishPrice() {
        return this.dishPrice == null ? "": this.dishPrice;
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

    public final String getTopTag() {
        return this.topTag == null ? "": this.topTag;
    }

    public final void setDishDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dishDesc = value;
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

    public final void setDishPrice(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dishPrice = value;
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

    public final void setTopTag(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.topTag = value;
    }
    // </editor-fold>

}
