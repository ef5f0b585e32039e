/*
 * Holds the text of a culture event entry in the discovery feed: a date description, a start date,
 * an end date and a place. The constructor sets all four fields to empty strings. The setters
 * reject null. Each getter turns a null field back into an empty string, so a caller reading any
 * of the four values never gets null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * discovery/feed中的cultureEvent信息
 */
@Keep
public final class ZaltalinDiscoveryFeedCultureEventVO implements Serializable {

    private String dateDesc;
    private String endDate;
    private String place;
    private String startDate;

    /**
     * Because of these empty defaults, an instance whose setters are never called still returns ""
     * from every getter.
     */
    public ZaltalinDiscoveryFeedCultureEventVO() {
        dateDesc = "";
        endDate = "";
        place = "";
        startDate = "";
    }

    public final String getDateDesc() {
        String value = this.dateDesc;
        return value == null ? "" : value;
    }

    public final String getEndDate() {
        String value = this.endDate;
        return value == null ? "" : value;
    }

    public final String getPlace() {
        String value = this.place;
        return value == null ? "" : value;
    }

    public final String getStartDate() {
        String value = this.startDate;
        return value == null ? "" : value;
    }

    /**
     * Intrinsics.checkParameterIsNotNull throws when value is null, so this setter never stores
     * null; the getters still check for a null field.
     */
    public final void setDateDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        dateDesc = value;
    }

    public final void setEndDate(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        endDate = value;
    }

    public final void setPlace(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        place = value;
    }

    public final void setStartDate(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        startDate = value;
    }
}
