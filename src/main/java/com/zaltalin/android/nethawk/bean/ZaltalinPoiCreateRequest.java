/*
 * Gathers the fields for a create request: int area, city and class-level ids, a phone type, text
 * fields for the name, phone and address details, and a list of ZaltalinPoiBusinessHour entries
 * for opening times. Each text and list getter returns "" or an empty list in place of null. Each
 * text and list setter throws on null, so the request can be filled by calling setters in any
 * order.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinPoiCreateRequest implements Serializable {
    /**
     * The int ids and phoneType read 0 when their setters are never called. Nothing here rejects
     * 0, so an unfilled id stays 0.
     */
    private int areaId;
    private int cityId;
    private int classLevelId;
    /**
     * Defaults to false until setIgnoreDuplicateStatus is called.
     */
    private boolean ignoreDuplicateStatus;
    private int phoneType;

    private String poiName = "";

    private String dvsName = "";

    /**
     * The phone is split across three strings (region code, number and extension), each stored
     * separately with no joining or format check. An extension left as "" stays "", not null.
     */
    private String phoneRegionCode = "";

    private String phone = "";

    private String phoneExt = "";

    private String address = "";

    /**
     * restTime is free text, kept apart from the structured openTime list below, and the two are
     * never cross-checked.
     */
    private String restTime = "";

    /**
     * Each ZaltalinPoiBusinessHour holds a weekDay and a list of ranges, so a day with two ranges
     * is one entry with two items in its timeList. The getter returns the stored list itself, so
     * items added through it stay in the request.
     */
    private List<ZaltalinPoiBusinessHour> openTime = (List) new ArrayList();

    private String otherDesc = "";

    public final String getAddress() {
        return this.address == null ? "" : this.address;
    }

    public final int getAreaId() {
        return this.areaId;
    }

    public final int getCityId() {
        return this.cityId;
    }

    public final int getClassLevelId() {
        return this.classLevelId;
    }

    public final String getDvsName() {
        return this.dvsName == null ? "" : this.dvsName;
    }

    public final boolean getIgnoreDuplicateStatus() {
        return this.ignoreDuplicateStatus;
    }

    public final List<ZaltalinPoiBusinessHour> getOpenTime() {
        return this.openTime == null ? (List) new ArrayList() : this.openTime;
    }

    public final String getOtherDesc() {
        return this.otherDesc == null ? "" : this.otherDesc;
    }

    public final String getPhone() {
        return this.phone == null ? "" : this.phone;
    }

    public final String getPhoneExt() {
        return this.phoneExt == null ? "" : this.phoneExt;
    }

    public final String getPhoneRegionCode() {
        return this.phoneRegionCode == null ? "" : this.phoneRegionCode;
    }

    public final int getPhoneType() {
        return this.phoneType;
    }

    public final String getPoiName() {
        return this.poiName == null ? "" : this.poiName;
    }

    public final String getRestTime() {
        return this.restTime == null ? "" : this.restTime;
    }

    public final void setAddress(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.address = value;
    }

    public final void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public final void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public final void setClassLevelId(int classLevelId) {
        this.classLevelId = classLevelId;
    }

    public final void setDvsName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dvsName = value;
    }

    public final void setIgnoreDuplicateStatus(boolean ignoreDuplicateStatus) {
        this.ignoreDuplicateStatus = ignoreDuplicateStatus;
    }

    /**
     * Replaces the whole list reference. The earlier list is dropped, not merged.
     */
    public final void setOpenTime(List<ZaltalinPoiBusinessHour> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.openTime = value;
    }

    public final void setOtherDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.otherDesc = value;
    }

    public final void setPhone(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.phone = value;
    }

    public final void setPhoneExt(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.phoneExt = value;
    }

    public final void setPhoneRegionCode(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.phoneRegionCode = value;
    }

    public final void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public final void setPoiName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.poiName = value;
    }

    public final void setRestTime(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.restTime = value;
    }
}
