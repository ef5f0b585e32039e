/*
 * Holds paging counters for a comment list: current page number, page size, total item count and
 * total page count, all ints that default to 0. Values are stored as given, and nothing derives
 * totalPageCount from totalCount and pageSize; with totalCount 25 and pageSize 10, a caller must
 * set 3 itself.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinShopCommentPageInfo implements Serializable {
    private int currentPageNum;

    private int pageSize;

    private int totalCount;

    private int totalPageCount;

    public final int getCurrentPageNum() {
        return this.currentPageNum;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final int getTotalPageCount() {
        return this.totalPageCount;
    }

    public final void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }
}
