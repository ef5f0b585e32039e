/*
 * Holds one label/value option. The label is a string guarded against null on read and write, and
 * value is an int defaulting to 0 that is stored as given with no range check.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinFlashBuyCondVo implements Serializable {

    private String label = "";
    private int value;

    public final String getLabel() {
        String string = this.label;
        return string != null ? string : "";
    }

    public final void setLabel(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.label = value;
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
