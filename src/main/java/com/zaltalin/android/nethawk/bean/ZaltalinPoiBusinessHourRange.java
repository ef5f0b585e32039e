/*
 * Holds a start time and an end time as two strings, each defaulting to "" and never returned as
 * null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiBusinessHourRange implements Serializable {

    /**
     * The two times are kept as unparsed text and are never compared, so an end earlier than the
     * start is stored as given.
     */
    private String endTime = "";

    private String startTime = "";

    public final String getEndTime() {
        return this.endTime == null ? "" : this.endTime;
    }

    public final String getStartTime() {
        return this.startTime == null ? "" : this.startTime;
    }

    public final void setEndTime(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.endTime = value;
    }

    public final void setStartTime(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.startTime = value;
    }
}
