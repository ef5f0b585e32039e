/*
 * Holds the price data of a flash-buy entry in the discovery feed: two ints, price and origPrice,
 * and three strings, priceDesc, origPriceDesc and discount. String getters return "" for a null
 * field and string setters reject null. The int fields take any value without checks.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * discovery/feed中的flashBuy信息
 */
@Keep
public final class ZaltalinDiscoveryFeedFlashBuyVO implements Serializable {

    private String discount;
    /**
     * Stored as a bare int, separate from origPriceDesc; nothing in this class derives one from
     * the other or keeps the two consistent.
     */
    private int origPrice;
    private String origPriceDesc;
    private int price;
    private String priceDesc;

    /**
     * Only the three string fields get defaults here; origPrice and price start at 0, the Java
     * default for int.
     */
    public ZaltalinDiscoveryFeedFlashBuyVO() {
        discount = "";
        origPriceDesc = "";
        priceDesc = "";
    }

    public final String getDiscount() {
        String value = this.discount;
        return value == null ? "" : value;
    }

    public final int getOrigPrice() {
        return origPrice;
    }

    public final String getOrigPriceDesc() {
        String value = this.origPriceDesc;
        return value == null ? "" : value;
    }

    public final int getPrice() {
        return price;
    }

    public final String getPriceDesc() {
        String value = this.priceDesc;
        return value == null ? "" : value;
    }

    public final void setDiscount(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        discount = value;
    }

    /**
     * Accepts any int, including 0 or negative values; unlike the string setters, this one has no
     * check.
     */
    public final void setOrigPrice(int origPrice) {
        this.origPrice = origPrice;
    }

    public final void setOrigPriceDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        origPriceDesc = value;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setPriceDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        priceDesc = value;
    }
}
