/*
 * Holds one page of ZaltalinFlashBuyProductVo results with page, total and totalPage counters, all
 * ints defaulting to 0. Nothing here checks that the size of productList matches total or that
 * page stays within totalPage.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinFlashBuyListModule implements Serializable {

    private int page;
    private List<ZaltalinFlashBuyProductVo> productList = (List) new ArrayList();
    private int total;
    private int totalPage;

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int value) {
        this.page = value;
    }

    /**
     * Gives back the live list, so entries can be appended to it. A null field yields a new,
     * unstored empty list.
     */
    public final List<ZaltalinFlashBuyProductVo> getProductList() {
        List list = this.productList;
        return list != null ? list : (List) (new ArrayList());
    }

    public final void setProductList(List<ZaltalinFlashBuyProductVo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.productList = value;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int value) {
        this.total = value;
    }

    public final int getTotalPage() {
        return this.totalPage;
    }

    public final void setTotalPage(int value) {
        this.totalPage = value;
    }
}
