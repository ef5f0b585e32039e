/*
 * Serializable @Keep pair of Strings, address and title, held in ZaltalinPoiExtInfo.addressModule.
 * Both getters return "" for null, and both setters reject null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiExtAddress implements Serializable {

    private String address = "";

    private String title = "";

    public final String getAddress() {
        return this.address == null ? "" : this.address;
    }

    public final String getTitle() {
        return this.title == null ? "" : this.title;
    }

    /**
     * Intrinsics.checkParameterIsNotNull throws before assignment, so a failed call keeps the
     * previous address.
     */
    public final void setAddress(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.address = value;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.title = value;
    }
}
