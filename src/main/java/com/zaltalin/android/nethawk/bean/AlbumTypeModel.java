/*
 * Serializable pair of a name and an int type. The name starts as "", its setter rejects null and
 * it reads back as "" if null; the type defaults to 0.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class AlbumTypeModel implements Serializable {
    private String name = "";
    private int type;

    public final String getName() {
        return this.name == null ? "" : this.name;
    }

    public final void setName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.name = value;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
