/*
 * Holds a class id and name together with a channelId field, the same field name used in the
 * channel type above. The name getter turns a null field into an empty string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class CollectShopListFilterNavClassCategoryVo implements Serializable {

    /**
     * Defaults to 0 when never set, as do the other int fields.
     */
    private int channelId;
    private int classId;
    private String className = "";

    public final int getChannelId() {
        return this.channelId;
    }

    public final int getClassId() {
        return this.classId;
    }

    public final String getClassName() {
        String className = this.className;
        return className == null ? "" : className;
    }

    public final void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public final void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * Throws on null, so the name stays non-null for setter writes.
     */
    public final void setClassName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.className = value;
    }
}
