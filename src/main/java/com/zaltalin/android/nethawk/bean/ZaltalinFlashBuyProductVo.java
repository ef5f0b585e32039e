/*
 * Describes one product in the productList of ZaltalinFlashBuyListModule. Numeric fields such as
 * faceValue, price, num and prodId are ints defaulting to 0, their units are separate strings, and
 * two lists hold ZaltalinFlashBuyCanBuyDayVo entries and plain strings. String and list getters
 * never return null, substituting "" or a new empty list, and their setters throw on null, while
 * int setters accept any value.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinFlashBuyProductVo implements Serializable {

    /**
     * faceValue and price are bare ints whose units live in faceValueUnit and priceUnit, so each
     * unit has to be read alongside its number. A unit of "" leaves the number unlabelled.
     */
    private int faceValue;
    private String faceValueUnit = "";
    /**
     * Each dayList entry carries a date and its own num. Nothing here checks those counts against
     * this product's num or against each other.
     */
    private List<ZaltalinFlashBuyCanBuyDayVo> dayList = (List) (new ArrayList());
    private int num;
    private String photo = "";
    private String poiName = "";
    /**
     * poiStar and poiUgcCount are stored without range checks, so negative or out-of-range values
     * pass through unchanged.
     */
    private int poiStar;
    private int poiUgcCount;
    private int price;
    private String priceUnit = "";
    private int prodId;
    private String prodName = "";
    /**
     * timeLimitType is free text, and no fixed set of values is enforced here.
     */
    private String timeLimitType = "";
    /**
     * url is stored as given, with no parsing or validation, and it stays "" when none was set.
     */
    private String url = "";
    private List<String> useTimeList = (List) (new ArrayList());

    public final int getFaceValue() {
        return this.faceValue;
    }

    public final void setFaceValue(int value) {
        this.faceValue = value;
    }

    public final String getFaceValueUnit() {
        String string = this.faceValueUnit;
        return string != null ? string : "";
    }

    public final void setFaceValueUnit(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.faceValueUnit = value;
    }

    /**
     * Returns the live list rather than a copy, so callers that sort or filter it in place change
     * this product. A null field yields a new, unstored empty list.
     */
    public final List<ZaltalinFlashBuyCanBuyDayVo> getDayList() {
        List list = this.dayList;
        return list != null ? list : (List) (new ArrayList());
    }

    public final void setDayList(List<ZaltalinFlashBuyCanBuyDayVo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dayList = value;
    }

    public final int getNum() {
        return this.num;
    }

    public final void setNum(int value) {
        this.num = value;
    }

    public final String getPhoto() {
        String string = this.photo;
        return string != null ? string : "";
    }

    public final void setPhoto(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.photo = value;
    }

    public final String getPoiName() {
        String string = this.poiName;
        return string != null ? string : "";
    }

    public final void setPoiName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiName = value;
    }

    public final int getPoiStar() {
        return this.poiStar;
    }

    public final void setPoiStar(int value) {
        this.poiStar = value;
    }

    public final int getPoiUgcCount() {
        return this.poiUgcCount;
    }

    public final void setPoiUgcCount(int value) {
        this.poiUgcCount = value;
    }

    public final int getPrice() {
        return this.price;
    }

    public final void setPrice(int value) {
        this.price = value;
    }

    public final String getPriceUnit() {
        String string = this.priceUnit;
        return string != null ? string : "";
    }

    public final void setPriceUnit(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.priceUnit = value;
    }

    public final int getProdId() {
        return this.prodId;
    }

    public final void setProdId(int value) {
        this.prodId = value;
    }

    public final String getProdName() {
        String string = this.prodName;
        return string != null ? string : "";
    }

    public final void setProdName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.prodName = value;
    }

    public final String getTimeLimitType() {
        String string = this.timeLimitType;
        return string != null ? string : "";
    }

    public final void setTimeLimitType(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.timeLimitType = value;
    }

    public final String getUrl() {
        String string = this.url;
        return string != null ? string : "";
    }

    public final void setUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.url = value;
    }

    /**
     * Behaves like getDayList, returning the live list of plain strings in useTimeList.
     */
    public final List<String> getUseTimeList() {
        List list = this.useTimeList;
        return list != null ? list : (List) (new ArrayList());
    }

    public final void setUseTimeList(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.useTimeList = value;
    }
}
