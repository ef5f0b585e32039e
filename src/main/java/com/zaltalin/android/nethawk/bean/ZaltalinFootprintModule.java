/*
 * Paged container of ZaltalinFootprintVO entries with a lastPage flag and a totalCount. No field
 * is derived from another, so totalCount need not match the size of footprintList. The list getter
 * returns a new empty list when the field is null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinFootprintModule implements Serializable {

    private boolean lastPage;
    private int totalCount;
    private List<ZaltalinFootprintVO> footprintList = new ArrayList();

    public final List<ZaltalinFootprintVO> getFootprintList() {
        return footprintList == null ? (List<ZaltalinFootprintVO>) new ArrayList() : footprintList;
    }

    public final void setFootprintList(List<ZaltalinFootprintVO> value) {
        this.footprintList = value;
    }

    public final boolean getLastPage() {
        return lastPage;
    }

    public final void setLastPage(final boolean lastPage) {
        this.lastPage = lastPage;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setTotalCount(final int totalCount) {
        this.totalCount = totalCount;
    }
}
