/*
 * Holds one category's order, name, icon and refUrl string, and each string getter gives "" for
 * null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinSearchCategory implements Serializable {

    /**
     * Defaults to 0, and nothing here sorts by it.
     */
    private int order;
    private String refUrl = "";
    private String name = "";
    private String icon = "";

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

    public final String getRefUrl() {
        return refUrl == null ? "" : refUrl;
    }

    public final void setRefUrl(String v) {
        refUrl = v;
    }

    /**
     * Returns "" for null, so callers test for an empty value rather than null.
     */
    public final String getIcon() {
        return icon == null ? "" : icon;
    }

    public final void setIcon(String v) {
        icon = v;
    }
}
