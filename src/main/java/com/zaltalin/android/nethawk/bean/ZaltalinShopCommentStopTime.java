/*
 * Pairs a text label with an int time and serves as the spentTime of ZaltalinShopCommentItem.
 * label starts empty, rejects null on set and reads back empty if null, while time defaults to 0
 * and has no range check.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinShopCommentStopTime implements Serializable {
    private String label = "";

    private int time;

    public final String getLabel() {
        String labelOrEmptyString = this.label;
        return labelOrEmptyString == null ? "" : labelOrEmptyString;
    }

    public final int getTime() {
        return this.time;
    }

    public final void setLabel(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.label = value;
    }

    public final void setTime(int time) {
        this.time = time;
    }
}
