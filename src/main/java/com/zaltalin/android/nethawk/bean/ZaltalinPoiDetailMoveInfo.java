/*
 * Serializable @Keep holder of a desc String, a hasMoved flag and a moveShopId int, where desc
 * reads "" instead of null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinPoiDetailMoveInfo implements Serializable {

    private String desc = "";

    /**
     * hasMoved and moveShopId are set independently and nothing here ties them together, so a true
     * hasMoved paired with a moveShopId of 0 can be represented.
     */
    private boolean hasMoved;

    private int moveShopId;

    public final String getDesc() {
        return this.desc == null ? "" : this.desc;
    }

    public final boolean getHasMoved() {
        return this.hasMoved;
    }

    public final int getMoveShopId() {
        return this.moveShopId;
    }

    public final void setDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.desc = value;
    }

    public final void setHasMoved(boolean hasMoved) {
        this.hasMoved = hasMoved;
    }

    public final void setMoveShopId(int moveShopId) {
        this.moveShopId = moveShopId;
    }
}
