/*
 * Holds one page of ZaltalinFlashBuyOrderVo entries, carried as the data of
 * ZaltalinFlashBuyMyOrderResponse. Its page and totalPage counters are ints defaulting to 0.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinFlashBuyOrderModule implements Serializable {

    private List<ZaltalinFlashBuyOrderVo> orderList = (List) (new ArrayList());
    private int page;
    private int totalPage;

    /**
     * Returns the live list, so callers can append a further page in place. Only a null field
     * yields a fresh, unstored empty list.
     */
    public final List<ZaltalinFlashBuyOrderVo> getOrderList() {
        List list = this.orderList;
        return list != null ? list : (List) (new ArrayList());
    }

    public final void setOrderList(List<ZaltalinFlashBuyOrderVo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.orderList = value;
    }

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int value) {
        this.page = value;
    }

    public final int getTotalPage() {
        return this.totalPage;
    }

    public final void setTotalPage(int value) {
        this.totalPage = value;
    }
}
