/*
 * Carries one page of followed-user records with paging numbers: this page's start index, the next
 * start index, page size, total count and an end flag. The numbers are stored exactly as set and
 * are never computed or cross-checked here. The record list starts empty and its setter throws on
 * null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class UserAttentionListDto implements Serializable {

    private List<UserAttentionInfo> recordList = new ArrayList<>();
    private int nextStartIndex, startIndex, pageSize, totalCount;
    private boolean end;

    public final boolean getEnd() {
        return end;
    }

    public final int getNextStartIndex() {
        return nextStartIndex;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final List<UserAttentionInfo> getRecordList() {
        // When the field is null, a fresh empty list is returned and not stored, so items added to
        // it are lost. When the field is set, the same list instance is returned, and changes to
        // it change this object.
        return recordList == null ? new ArrayList<>() : recordList;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setEnd(boolean end) {
        this.end = end;
    }

    public final void setNextStartIndex(int nextStartIndex) {
        this.nextStartIndex = nextStartIndex;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setRecordList(List<UserAttentionInfo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        recordList = value;
    }

    public final void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
