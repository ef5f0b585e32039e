/*
 * Serializable @Keep holder kept in ZaltalinPoiExtInfo.businessHoursModule: a title plus three
 * lists. Each list getter substitutes an empty list for null, and each setter rejects null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All three lists start empty. openTimeList holds ZaltalinPoiBusinessHoursDayTimeUnit entries, and
 * the other two hold plain strings.
 */
@Keep
public final class ZaltalinPoiExtBusinessHours implements Serializable {

    private List<ZaltalinPoiBusinessHoursDayTimeUnit> openTimeList = (List) new ArrayList();

    private List<String> publicHolidays = (List) new ArrayList();

    private List<String> tips = (List) new ArrayList();

    private String title = "";

    /**
     * When the field is null, each call returns a different new list. So getOpenTimeList().add(x)
     * on a null field is lost, and two calls return different objects. The other two list getters
     * behave the same way.
     */
    public final List<ZaltalinPoiBusinessHoursDayTimeUnit> getOpenTimeList() {
        return this.openTimeList == null ? (List) new ArrayList() : this.openTimeList;
    }

    public final List<String> getPublicHolidays() {
        return this.publicHolidays == null ? (List) new ArrayList() : this.publicHolidays;
    }

    public final List<String> getTips() {
        return this.tips == null ? (List) new ArrayList() : this.tips;
    }

    public final String getTitle() {
        return this.title == null ? "" : this.title;
    }

    /**
     * Stores the passed list by reference, so later changes made by the caller are visible through
     * the getter. setPublicHolidays and setTips do the same.
     */
    public final void setOpenTimeList(List<ZaltalinPoiBusinessHoursDayTimeUnit> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.openTimeList = value;
    }

    public final void setPublicHolidays(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.publicHolidays = value;
    }

    public final void setTips(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.tips = value;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.title = value;
    }
}
