/*
 * Serializable @Keep pair of a desc String and a hasStop flag, where getDesc returns "" in place
 * of null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiDetailStatusInfo implements Serializable {

    private String desc = "";

    /**
     * false until set, so an unset instance reads the same as one explicitly set to false.
     */
    private boolean hasStop;

    public final String getDesc() {
        return this.desc == null ? "" : this.desc;
    }

    public final boolean getHasStop() {
        return this.hasStop;
    }

    public final void setDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.desc = value;
    }

    public final void setHasStop(boolean hasStop) {
        this.hasStop = hasStop;
    }
}
