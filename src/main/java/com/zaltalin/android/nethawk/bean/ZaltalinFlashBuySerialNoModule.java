/*
 * Holds a list of ZaltalinFlashBuySerialNoVo entries together with page counters. The list getter
 * and setter keep the list reference non-null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of ZaltalinFlashBuySerialNoVo entries. page and totalPage start at 0 and are never checked
 * against each other or against the list size.
 */
@Keep
public final class ZaltalinFlashBuySerialNoModule implements Serializable {

    private int page;
    private List<ZaltalinFlashBuySerialNoVo> serialList = (List) (new ArrayList());
    private int totalPage;

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int value) {
        this.page = value;
    }

    /**
     * Returns the stored list itself, so appending the next page's entries through it updates this
     * object. A null field yields a fresh list that is discarded.
     */
    public final List<ZaltalinFlashBuySerialNoVo> getSerialList() {
        List list = this.serialList;
        return list != null ? list : (List) (new ArrayList());
    }

    /**
     * Stores the given list by reference, not a copy.
     */
    public final void setSerialList(List<ZaltalinFlashBuySerialNoVo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.serialList = value;
    }

    public final int getTotalPage() {
        return this.totalPage;
    }

    public final void setTotalPage(int value) {
        this.totalPage = value;
    }
}
