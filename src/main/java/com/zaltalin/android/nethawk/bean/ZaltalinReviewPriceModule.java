/*
 * Carries the price block of a review as plain state: two strings that never read as null, a show
 * flag, and three ints that default to 0. String setters throw on null, and String getters fall
 * back to "" if the field is null anyway.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewPriceModule implements Serializable {

    /**
     * avrPrice, peopleNum and totalPrice are independent fields. Nothing here derives the average
     * from total and count, so a caller that changes one must update the others itself.
     */
    private int avrPrice;
    private String hint = "";
    private int peopleNum;
    /**
     * Defaults to false until it is set.
     */
    private boolean show;
    private String title = "";
    private int totalPrice;

    public final int getAvrPrice() {
        return avrPrice;
    }

    public final void setAvrPrice(int avrPrice) {
        this.avrPrice = avrPrice;
    }

    public final String getHint() {
        return hint == null ? "" : hint;
    }

    public final void setHint(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        hint = value;
    }

    public final int getPeopleNum() {
        return peopleNum;
    }

    public final void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public final boolean getShow() {
        return show;
    }

    public final void setShow(boolean show) {
        this.show = show;
    }

    public final String getTitle() {
        return title == null ? "" : title;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        title = value;
    }

    public final int getTotalPrice() {
        return totalPrice;
    }

    public final void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }
}
