/*
 * Holds a shop id, a hasCollect flag and a message for one shop. The message getter returns an
 * empty string for a null field.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinCollectShopResponseDataItem implements Serializable {

    /**
     * False until set, so an unset flag reads the same as false.
     */
    private boolean hasCollect;
    private String msg = "";
    private int shopId;

    public final boolean getHasCollect() {
        return this.hasCollect;
    }

    public final String getMsg() {
        String msg = this.msg;
        return msg == null ? "" : msg;
    }

    public final int getShopId() {
        return this.shopId;
    }

    public final void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }

    /**
     * Defaults to 0 until set, so 0 can mean the field was never filled in.
     */
    public final void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
