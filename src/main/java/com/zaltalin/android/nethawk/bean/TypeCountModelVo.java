/*
 * Pairs a type name with its count, both stored as strings that read as empty when null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class TypeCountModelVo implements Serializable {

    /**
     * Held as text, so a value such as "12" must be parsed to get a number. An empty count comes
     * back when none was set or when null was stored.
     */
    private String count = "";
    private String typeName = "";

    public final String getCount() {
        return this.count == null ? "" : this.count;
    }

    public final void setCount(String value) {
        this.count = value;
    }

    public final String getTypeName() {
        return this.typeName == null ? "" : this.typeName;
    }

    public final void setTypeName(String value) {
        this.typeName = value;
    }
}
