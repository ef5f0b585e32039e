/*
 * Wraps a single list of strings named timeRange. The getter returns the stored list, or a new
 * empty list when the field is null, and the setter rejects null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinPoiBusinessHoursHourTimeUnit implements Serializable {

    private List<String> timeRange = (List) new ArrayList();

    public final List<String> getTimeRange() {
        return this.timeRange == null ? (List) new ArrayList() : this.timeRange;
    }

    public final void setTimeRange(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.timeRange = value;
    }
}
