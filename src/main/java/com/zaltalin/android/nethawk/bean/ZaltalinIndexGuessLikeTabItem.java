/*
 * Pairs a tab name with an int type. The name getter returns "" when null was stored, and type
 * stays 0 until set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinIndexGuessLikeTabItem implements Serializable {

    private String name = "";
    private int type;

    public final String getName() {
        return name == null ? "" : name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final int getType() {
        return type;
    }

    public final void setType(final int type) {
        this.type = type;
    }
}
