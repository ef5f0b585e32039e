/*
 * Holds one page of flash-buy vouchers: page and totalPage ints plus a list of
 * ZaltalinFlashBuyVoucherVo. Both ints default to 0 and are stored as set, with no check that page
 * stays within totalPage.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinFlashBuyVoucherModule implements Serializable {

    private int page;
    private int totalPage;
    private List<ZaltalinFlashBuyVoucherVo> voucherList = new ArrayList();

    public final int getPage() {
        return page;
    }

    public final void setPage(final int page) {
        this.page = page;
    }

    public final int getTotalPage() {
        return totalPage;
    }

    public final void setTotalPage(final int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * A null list reads back as a fresh empty list that is not stored.
     */
    public final List<ZaltalinFlashBuyVoucherVo> getVoucherList() {
        return voucherList == null ? (List<ZaltalinFlashBuyVoucherVo>) new ArrayList() : voucherList;
    }

    public final void setVoucherList(List<ZaltalinFlashBuyVoucherVo> value) {
        this.voucherList = value;
    }
}
