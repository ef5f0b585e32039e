/*
 * Holds the items of the discovery page's top banner and an optional extra banner. itemList starts
 * as an empty ArrayList, and its getter returns an empty list when the field is null. extraBanner
 * has no default and may be null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinDiscoveryTopBannerContent implements Serializable {

    /**
     * Null until setExtraBanner is called, and the getter has no fallback, so callers must
     * null-check it.
     */
    private ZaltalinDiscoveryExtraBannerInfo extraBanner;

    private List<ZaltalinDiscoveryTopBannerItemVO> itemList;

    public ZaltalinDiscoveryTopBannerContent() {
        itemList = new ArrayList();
    }

    public final ZaltalinDiscoveryExtraBannerInfo getExtraBanner() {
        return extraBanner;
    }

    /**
     * Returns the stored list itself, or a new empty list each call when the field is null;
     * additions to that new list are not kept.
     */
    public final List<ZaltalinDiscoveryTopBannerItemVO> getItemList() {
        List<ZaltalinDiscoveryTopBannerItemVO> list = this.itemList;
        return list == null ? new ArrayList() : list;
    }

    public final void setExtraBanner(ZaltalinDiscoveryExtraBannerInfo extraBanner) {
        this.extraBanner = extraBanner;
    }

    public final void setItemList(List<ZaltalinDiscoveryTopBannerItemVO> list) {
        Intrinsics.checkParameterIsNotNull(list, "value");
        itemList = list;
    }
}
