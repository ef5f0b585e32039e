/*
 * Carries the details of one order as the data of ZaltalinFlashBuyOrderDetailResponse. Every field
 * is text, including price, num, discount and payAmount, apart from one list of strings, and each
 * starts as "" or an empty list. Getters substitute "" or a new empty list for a null field, and
 * setters throw on null, so readers never see null through the accessors.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinFlashBuyOrderDetailVo implements Serializable {

    /**
     * Amounts and counts such as price, num and payAmount are kept as unparsed strings, so any
     * arithmetic needs the caller to parse them and to handle "" or non-numeric text.
     */
    private String orderId = "";
    private String status = "";
    private String prodName = "";
    private String discount = "";
    /**
     * useTimeList is the only collection field. Its element strings are not checked, and a list
     * passed to setUseTimeList may still hold null entries.
     */
    private List<String> useTimeList = (List) new ArrayList();
    private String price = "";
    private String payWay = "";
    private String num = "";
    /**
     * canUseDate is stored as given, with no date parsing or format check.
     */
    private String canUseDate = "";
    private String poiName = "";
    /**
     * statusDesc is set separately from status, and nothing here keeps the two in step.
     */
    private String statusDesc = "";
    private String orderDate = "";
    private String payAmount = "";

    public final String getOrderId() {
        String string = this.orderId;
        return string != null ? string : "";
    }

    /**
     * Intrinsics throws before the field changes, so the previous orderId stays in place on
     * failure.
     */
    public final void setOrderId(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.orderId = value;
    }

    public final String getStatus() {
        String string = this.status;
        return string != null ? string : "";
    }

    public final void setStatus(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.status = value;
    }

    public final String getProdName() {
        String string = this.prodName;
        return string != null ? string : "";
    }

    public final void setProdName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.prodName = value;
    }

    public final String getDiscount() {
        String string = this.discount;
        return string != null ? string : "";
    }

    public final void setDiscount(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.discount = value;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object. A
     * null field yields a new empty list that is not stored.
     */
    public final List<String> getUseTimeList() {
        List list = this.useTimeList;
        return list != null ? list : (List) (new ArrayList());
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public final void setUseTimeList(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.useTimeList = value;
    }

    public final String getPrice() {
        String string = this.price;
        return string != null ? string : "";
    }

    public final void setPrice(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.price = value;
    }

    public final String getPayWay() {
        String string = this.payWay;
        return string != null ? string : "";
    }

    public final void setPayWay(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.payWay = value;
    }

    public final String getNum() {
        String string = this.num;
        return string != null ? string : "";
    }

    public final void setNum(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.num = value;
    }

    public final String getCanUseDate() {
        String string = this.canUseDate;
        return string != null ? string : "";
    }

    public final void setCanUseDate(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.canUseDate = value;
    }

    public final String getPoiName() {
        String string = this.poiName;
        return string != null ? string : "";
    }

    public final void setPoiName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiName = value;
    }

    public final String getStatusDesc() {
        String string = this.statusDesc;
        return string != null ? string : "";
    }

    public final void setStatusDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.statusDesc = value;
    }

    public final String getOrderDate() {
        String string = this.orderDate;
        return string != null ? string : "";
    }

    public final void setOrderDate(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.orderDate = value;
    }

    public final String getPayAmount() {
        String string = this.payAmount;
        return string != null ? string : "";
    }

    public final void setPayAmount(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.payAmount = value;
    }
}
