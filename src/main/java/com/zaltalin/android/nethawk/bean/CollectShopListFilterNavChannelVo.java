/*
 * Pairs a channel id with its name; the name getter returns an empty string if the field is null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class CollectShopListFilterNavChannelVo implements Serializable {

    private int channelId;
    private String channelName = "";

    public final int getChannelId() {
        return this.channelId;
    }

    public final String getChannelName() {
        String channelName = this.channelName;
        return channelName == null ? "" : channelName;
    }

    public final void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * A null argument throws here instead of being stored.
     */
    public final void setChannelName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.channelName = value;
    }
}
