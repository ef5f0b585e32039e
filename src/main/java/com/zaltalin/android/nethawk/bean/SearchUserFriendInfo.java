/*
 * Holds one page of SearchUserFriendDto records along with paging fields: startIndex, pageSize,
 * nextStartIndex, an end flag and totalCount. The class only stores these values and never
 * computes nextStartIndex or end from the others, so each reads exactly as set. getRecordList
 * returns a new empty list when the field is null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class SearchUserFriendInfo implements Serializable {

    private int startIndex;
    private List<SearchUserFriendDto> recordList = new ArrayList<>();
    private int pageSize;
    private boolean end;
    /**
     * Not derived from the other fields. For example, startIndex 0 with pageSize 20 does not make
     * this 20 unless setNextStartIndex(20) is called.
     */
    private int nextStartIndex;
    private int totalCount;

    public final int getStartIndex() {
        return this.startIndex;
    }

    public final void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public final List<SearchUserFriendDto> getRecordList() {
        return this.recordList == null ? new ArrayList<>() : this.recordList;
    }

    public final void setRecordList(List<SearchUserFriendDto> value) {
        this.recordList = value;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final boolean getEnd() {
        return this.end;
    }

    public final void setEnd(boolean end) {
        this.end = end;
    }

    public final int getNextStartIndex() {
        return this.nextStartIndex;
    }

    public final void setNextStartIndex(int nextStartIndex) {
        this.nextStartIndex = nextStartIndex;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
