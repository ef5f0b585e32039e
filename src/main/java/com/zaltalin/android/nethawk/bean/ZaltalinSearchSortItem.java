/*
 * Describes one sort choice as an int id, a name string and an int order; ZaltalinSearchPoiList
 * keeps a list of these as sortNavs.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinSearchSortItem implements Serializable {
    private int id;
    private String name = "";
    /**
     * order is only stored: this class neither sorts by it nor checks it against other items.
     */
    private int order;

    public final String getName() {
        String str = this.name;
        return str != null ? str : "";
    }

    public final void setName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.name = value;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }
}
