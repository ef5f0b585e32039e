/*
 * Holds a tab's name, an int type and an int count. Both ints are 0 until set, and getTabName
 * returns an empty string instead of null, whether the null came from setTabName or from the
 * serialized form.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUgcTabVO implements Serializable {
    private String tabName;
    private int tabType;
    private int ugcCount;

    public ZaltalinUgcTabVO() {
        this.tabName = "";
    }

    public final String getTabName() {
        return this.tabName == null ? "" : this.tabName;
    }

    public final void setTabName(String value) {
        this.tabName = value;
    }

    public final int getTabType() {
        return this.tabType;
    }

    public final void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public final int getUgcCount() {
        return this.ugcCount;
    }

    public final void setUgcCount(int ugcCount) {
        this.ugcCount = ugcCount;
    }
}
