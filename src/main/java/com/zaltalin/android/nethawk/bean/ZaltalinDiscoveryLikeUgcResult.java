/*
 * Carries a single discovery feed item returned by a like-UGC request; the item is null until
 * setItem is called, and no null check applies.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryLikeUgcResult implements Serializable {
    private ZaltalinDiscoveryFeedVO item;

    public final ZaltalinDiscoveryFeedVO getItem() {
        return item;
    }

    public final void setItem(ZaltalinDiscoveryFeedVO item) {
        this.item = item;
    }
}
