/*
 * Holds a master category id and name along with channelId and classId fields, the same field
 * names found in the channel and class types. The name getter returns an empty string for a null
 * field.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class CollectShopListFilterNavMasterCategoryVo implements Serializable {

    private int channelId;
    private int classId;
    private int masterCategoryId;
    /**
     * The field and both of its accessors use the spelling masetrCategoryName. Renaming any of
     * them changes the name seen by anything that reads fields or accessors by name.
     */
    private String masetrCategoryName = "";

    public final int getChannelId() {
        return this.channelId;
    }

    public final int getClassId() {
        return this.classId;
    }

    public final String getMasetrCategoryName() {
        // Falls back to an empty string, since the field can be null only if it is written without
        // the setter.
        String masetrCategoryName = this.masetrCategoryName;
        return masetrCategoryName == null ? "" : masetrCategoryName;
    }

    public final int getMasterCategoryId() {
        return this.masterCategoryId;
    }

    public final void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public final void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * Rejects null by throwing before the field is written.
     */
    public final void setMasetrCategoryName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.masetrCategoryName = value;
    }

    public final void setMasterCategoryId(int masterCategoryId) {
        this.masterCategoryId = masterCategoryId;
    }
}
