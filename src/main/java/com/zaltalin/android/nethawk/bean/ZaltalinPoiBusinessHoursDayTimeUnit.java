/*
 * Holds one day label, a highlight flag and a list of ZaltalinPoiBusinessHoursHourTimeUnit
 * entries. Each of those entries carries its own list of time strings, giving two levels of
 * nesting.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinPoiBusinessHoursDayTimeUnit implements Serializable {

    /**
     * getHourTimeUnitList returns this list itself, so callers that add to it change this object.
     * The exception is a null field, where a throwaway empty list is returned instead.
     */
    private List<ZaltalinPoiBusinessHoursHourTimeUnit> hourTimeUnitList = (List) new ArrayList();

    private String dayTimeUnit = "";
    private boolean needHighlight;

    public final String getDayTimeUnit() {
        return this.dayTimeUnit == null ? "" : this.dayTimeUnit;
    }

    public final List<ZaltalinPoiBusinessHoursHourTimeUnit> getHourTimeUnitList() {
        return this.hourTimeUnitList == null ? (List) new ArrayList() : this.hourTimeUnitList;
    }

    public final boolean getNeedHighlight() {
        return this.needHighlight;
    }

    public final void setDayTimeUnit(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dayTimeUnit = value;
    }

    public final void setHourTimeUnitList(List<ZaltalinPoiBusinessHoursHourTimeUnit> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.hourTimeUnitList = value;
    }

    public final void setNeedHighlight(boolean needHighlight) {
        this.needHighlight = needHighlight;
    }
}
