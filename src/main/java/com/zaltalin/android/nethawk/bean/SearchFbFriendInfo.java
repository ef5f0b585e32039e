/*
 * Holds a page of SearchFbFriendDto records with a total count; getRecordList returns a new empty
 * list instead of null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class SearchFbFriendInfo implements Serializable {

    private List<SearchFbFriendDto> recordList = new ArrayList<>();
    /**
     * Separate from recordList, so it can exceed the list size; for example, the total can be 25
     * while 10 records are held.
     */
    private int totalCount;

    public final List<SearchFbFriendDto> getRecordList() {
        return this.recordList == null ? new ArrayList<>() : this.recordList;
    }

    public final void setRecordList(List<SearchFbFriendDto> value) {
        this.recordList = value;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
