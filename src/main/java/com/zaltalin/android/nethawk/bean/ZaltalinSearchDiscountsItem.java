/*
 * Holds one discount entry as an int id, a name and an int order, and getName gives "" for null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinSearchDiscountsItem implements Serializable {

    private int id;
    private String name = "";
    /**
     * Defaults to 0, and nothing here sorts entries by it.
     */
    private int order;

    public final int getId() {
        return id;
    }

    public final void setId(int v) {
        id = v;
    }

    public final String getName() {
        return name == null ? "" : name;
    }

    public final void setName(String v) {
        name = v;
    }

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int v) {
        order = v;
    }
}
