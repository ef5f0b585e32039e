package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import d.d.b.j;

import java.io.Serializable;

/**
 * Both strings default to "", and the getters map null to "", so callers see empty text and never
 * null.
 */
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

    public final void setAddress(String value) {
        j.b(value, "value");
        this.address = value;
    }

    public final void setTitle(String value) {
        j.b(value, "value");
        this.title = value;
    }
}
