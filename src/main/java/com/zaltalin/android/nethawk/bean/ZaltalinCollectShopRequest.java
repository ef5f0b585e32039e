/*
 * Pairs a shop id with an action string in one request. The action getter returns an empty string
 * if the field is null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinCollectShopRequest implements Serializable {

    /**
     * Free-form text; nothing here limits which action values are allowed.
     */
    private String action = "";
    private int shopId;

    public final String getAction() {
        String action = this.action;
        return action == null ? "" : action;
    }

    public final int getShopId() {
        return this.shopId;
    }

    /**
     * A null action throws here instead of being stored.
     */
    public final void setAction(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.action = value;
    }

    public final void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
