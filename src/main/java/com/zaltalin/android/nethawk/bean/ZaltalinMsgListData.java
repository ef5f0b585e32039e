/*
 * Holds one page of message items plus paging numbers: whether the end was reached, the next start
 * index, the page size and the total count.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinMsgListData implements Serializable {
    /**
     * These four primitives are stored as given, with nothing tying them together. For example,
     * nextStartIndex 40 with totalCount 35 and end false is kept as is.
     */
    private boolean end;

    /**
     * getMsgList returns this list, or a new empty one when the field is null.
     */
    private List<ZaltalinMsgItemVO> msgList = (List) new ArrayList();
    private int nextStartIndex;
    private int pageSize;
    private int totalCount;

    public final boolean getEnd() {
        return this.end;
    }

    public final List<ZaltalinMsgItemVO> getMsgList() {
        return this.msgList == null ? (List) new ArrayList() : this.msgList;
    }

    public final int getNextStartIndex() {
        return this.nextStartIndex;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void setEnd(boolean end) {
        this.end = end;
    }

    public final void setMsgList(List<ZaltalinMsgItemVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msgList = value;
    }

    public final void setNextStartIndex(int nextStartIndex) {
        this.nextStartIndex = nextStartIndex;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
