/*
 * Summarises one order inside the list of ZaltalinFlashBuyOrderModule: an int id, string fields
 * for the order, product, payment way, place and date, and a list of period strings. String
 * getters fall back to "" and the list getter to a new empty list, while every non-int setter
 * throws on null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinFlashBuyOrderVo implements Serializable {

    /**
     * id is a separate int from the string orderId, and nothing here links or validates the two.
     */
    private int id;
    private String orderId = "";
    private String prodName = "";
    /**
     * canUsePeriod elements are plain strings with no format check, and the list may hold null
     * entries because only the list reference is checked.
     */
    private List<String> canUsePeriod = (List) (new ArrayList());
    private String payWay = "";
    private String poiName = "";
    private String orderDate = "";

    public final int getId() {
        return this.id;
    }

    public final void setId(int value) {
        this.id = value;
    }

    public final String getOrderId() {
        String string = this.orderId;
        return string != null ? string : "";
    }

    public final void setOrderId(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.orderId = value;
    }

    public final String getProdName() {
        String string = this.prodName;
        return string != null ? string : "";
    }

    public final void setProdName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.prodName = value;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it change this order.
     */
    public final List<String> getCanUsePeriod() {
        List list = this.canUsePeriod;
        return list != null ? list : (List) (new ArrayList());
    }

    public final void setCanUsePeriod(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.canUsePeriod = value;
    }

    public final String getPayWay() {
        String string = this.payWay;
        return string != null ? string : "";
    }

    public final void setPayWay(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.payWay = value;
    }

    public final String getPoiName() {
        String string = this.poiName;
        return string != null ? string : "";
    }

    public final void setPoiName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiName = value;
    }

    public final String getOrderDate() {
        String string = this.orderDate;
        return string != null ? string : "";
    }

    public final void setOrderDate(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.orderDate = value;
    }
}
