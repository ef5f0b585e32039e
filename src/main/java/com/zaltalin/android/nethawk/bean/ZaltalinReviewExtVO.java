/*
 * Holds extra details for a reviewed place: add and update times, city, street, post code, and
 * third and fourth category names as strings, plus an integer average price and a latitude and
 * longitude pair. String getters return empty for null, and string setters throw on null. Times
 * stay as strings, so ordering or comparing them requires parsing by the caller.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewExtVO implements Serializable {

    private String updateTime = "";

    private String thirdCateName = "";

    private String addTime = "";

    private String cityName = "";

    private String forthCateName = "";

    private String postCode = "";

    private String streetName = "";

    /**
     * Defaults to zero and accepts any int, so an unset price cannot be told apart from a real
     * price of zero.
     */
    private int poiAvgPrice;

    /**
     * Latitude and longitude default to 0.0 and are never range-checked. An unset pair reads as
     * the point (0.0, 0.0), and values outside -90 to 90 or -180 to 180 are stored as given.
     */
    private double lat;

    private double lng;

    // <editor-fold desc="withNull">
    public final String getAddTime() {
        return this.addTime == null ? "": this.addTime;
    }

    public final String getCityName() {
        return this.cityName == null ? "": this.cityName;
    }

    public final String getForthCateName() {
        return this.forthCateName == null ? "": this.forthCateName;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public final int getPoiAvgPrice() {
        return this.poiAvgPrice;
    }

    public final String getPostCode() {
        return this.postCode == null ? "": this.postCode;
    }

    public final String getStreetName() {
        return this.streetName == null ? "": this.streetName;
    }

    public final String getThirdCateName() {
        return this.thirdCateName == null ? "": this.thirdCateName;
    }

    public final String getUpdateTime() {
        return this.updateTime == null ? "": this.updateTime;
    }

    public final void setAddTime(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.addTime = value;
    }

    public final void setCityName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.cityName = value;
    }

    public final void setForthCateName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.forthCateName = value;
    }

    /**
     * Lat and lng are set independently, so a half-updated object can pair a new latitude with an
     * old longitude.
     */
    public final void setLat(double value) {
        this.lat = value;
    }

    public final void setLng(double value) {
        this.lng = value;
    }

    public final void setPoiAvgPrice(int value) {
        this.poiAvgPrice = value;
    }

    public final void setPostCode(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.postCode = value;
    }

    public final void setStreetName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.streetName = value;
    }

    public final void setThirdCateName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.thirdCateName = value;
    }

    public final void setUpdateTime(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.updateTime = value;
    }
    // </editor-fold>

}
