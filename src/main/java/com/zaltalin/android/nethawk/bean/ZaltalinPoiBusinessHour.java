/*
 * Pairs an int weekDay with a list of ZaltalinPoiBusinessHourRange, so one day can hold several
 * ranges, or none when the list is empty.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinPoiBusinessHour implements Serializable {

    private List<ZaltalinPoiBusinessHourRange> timeList = (List) new ArrayList();
    /**
     * Stored as a plain int with no range check. When unset it reads 0.
     */
    private int weekDay;

    public final List<ZaltalinPoiBusinessHourRange> getTimeList() {
        return this.timeList == null ? (List) new ArrayList() : this.timeList;
    }

    public final int getWeekDay() {
        return this.weekDay;
    }

    public final void setTimeList(List<ZaltalinPoiBusinessHourRange> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.timeList = value;
    }

    public final void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }
}
