/*
 * Holds the details returned for one created entry: an int id, text fields for the address, names,
 * picture, phone numbers and a link, two int star values, a collect flag and a count kept as text.
 * Every String getter returns "" for a null field and every String setter rejects null. The int
 * and boolean fields read 0 or false until set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiCreateResponseData implements Serializable {

    private String address = "";

    private String categoryName = "";

    private String defaultPic = "";
    /**
     * Defaults to false until setHasCollect is called.
     */
    private boolean hasCollect;

    /**
     * Held as one string, not a list, so several numbers, if present, are kept in whatever joined
     * form the setter received.
     */
    private String phoneNos = "";
    /**
     * An unset id reads 0, which cannot be told apart from a real id of 0.
     */
    private int poiId;

    private String poiShowName = "";

    private String poiUrl = "";

    private String regionName = "";
    /**
     * star and starScore are separate ints with no conversion or range check between them. Setting
     * star to 4 leaves starScore at whatever it already held.
     */
    private int star;
    private int starScore;

    /**
     * Stored as a String rather than a number, so a value such as "" is kept as is, and callers
     * must parse it before doing arithmetic.
     */
    private String ugcCount = "";

    public final String getAddress() {
        return this.address == null ? "" : this.address;
    }

    public final String getCategoryName() {
        return this.categoryName == null ? "" : this.categoryName;
    }

    public final String getDefaultPic() {
        return this.defaultPic == null ? "" : this.defaultPic;
    }

    public final boolean getHasCollect() {
        return this.hasCollect;
    }

    public final String getPhoneNos() {
        return this.phoneNos == null ? "" : this.phoneNos;
    }

    public final int getPoiId() {
        return this.poiId;
    }

    public final String getPoiShowName() {
        return this.poiShowName == null ? "" : this.poiShowName;
    }

    public final String getPoiUrl() {
        return this.poiUrl == null ? "" : this.poiUrl;
    }

    public final String getRegionName() {
        return this.regionName == null ? "" : this.regionName;
    }

    public final int getStar() {
        return this.star;
    }

    public final int getStarScore() {
        return this.starScore;
    }

    public final String getUgcCount() {
        return this.ugcCount == null ? "" : this.ugcCount;
    }

    /**
     * Each String setter below calls Intrinsics.checkParameterIsNotNull first, so a null argument
     * throws and the old value stays.
     */
    public final void setAddress(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.address = value;
    }

    public final void setCategoryName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.categoryName = value;
    }

    public final void setDefaultPic(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.defaultPic = value;
    }

    public final void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public final void setPhoneNos(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.phoneNos = value;
    }

    public final void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public final void setPoiShowName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiShowName = value;
    }

    public final void setPoiUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiUrl = value;
    }

    public final void setRegionName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.regionName = value;
    }

    public final void setStar(int star) {
        this.star = star;
    }

    public final void setStarScore(int starScore) {
        this.starScore = starScore;
    }

    public final void setUgcCount(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.ugcCount = value;
    }
}
