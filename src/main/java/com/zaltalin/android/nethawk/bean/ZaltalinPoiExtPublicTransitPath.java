package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import d.d.b.j;

import java.io.Serializable;

/**
 * detail and icon default to "", and their getters map null to "", so an entry with no icon reads
 * as empty rather than null.
 */
@Keep
public final class ZaltalinPoiExtPublicTransitPath implements Serializable {

    private String detail = "";

    private String icon = "";

    public final String getDetail() {
        return this.detail == null ? "" : this.detail;
    }

    public final String getIcon() {
        return this.icon == null ? "" : this.icon;
    }

    public final void setDetail(String value) {
        j.b(value, "value");
        this.detail = value;
    }

    public final void setIcon(String value) {
        j.b(value, "value");
        this.icon = value;
    }
}
