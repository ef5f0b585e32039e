/*
 * Holds one nullable ZaltalinIndexDiscoveryBanner as the data payload of
 * ZaltalinShopCommentTopModuleResponse; the banner starts null and its setter accepts null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinShopCommentTopModuleData implements Serializable {
    private ZaltalinIndexDiscoveryBanner discoveryBanner;

    public final ZaltalinIndexDiscoveryBanner getDiscoveryBanner() {
        return this.discoveryBanner;
    }

    public final void setDiscoveryBanner(ZaltalinIndexDiscoveryBanner zaltalinIndexDiscoveryBanner) {
        this.discoveryBanner = zaltalinIndexDiscoveryBanner;
    }
}
