/*
 * One page of results: a list of ZaltalinSearchPoiItem, paging numbers, an end flag and a list of
 * ZaltalinIndexGuessLikeTabItem tabs. Each value is stored exactly as set. Nothing here computes
 * nextStartIndex from startIndex and pageSize, or sets end from totalHits, so consistency rests on
 * whoever fills the object. The list getters return a new empty list when their field is null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinIndexGuessLike implements Serializable {

    private List<ZaltalinSearchPoiItem> viewItems = new ArrayList();
    /**
     * startIndex, pageSize, totalHits and nextStartIndex all default to 0, and end defaults to
     * false, until their setters run.
     */
    private int startIndex;
    private int pageSize;
    private int totalHits;
    private boolean end;
    private int nextStartIndex;
    private List<ZaltalinIndexGuessLikeTabItem> tabs = new ArrayList();

    /**
     * When viewItems is set, the getter returns the field itself, so additions made through it
     * persist.
     */
    public final List<ZaltalinSearchPoiItem> getViewItems() {
        return viewItems == null ? (List<ZaltalinSearchPoiItem>) new ArrayList() : viewItems;
    }

    public final void setViewItems(List<ZaltalinSearchPoiItem> value) {
        this.viewItems = value;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    public final void setStartIndex(final int startIndex) {
        this.startIndex = startIndex;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public final int getTotalHits() {
        return totalHits;
    }

    public final void setTotalHits(final int totalHits) {
        this.totalHits = totalHits;
    }

    public final boolean getEnd() {
        return end;
    }

    public final void setEnd(final boolean end) {
        this.end = end;
    }

    public final int getNextStartIndex() {
        return nextStartIndex;
    }

    public final void setNextStartIndex(final int nextStartIndex) {
        this.nextStartIndex = nextStartIndex;
    }

    public final List<ZaltalinIndexGuessLikeTabItem> getTabs() {
        return tabs == null ? (List<ZaltalinIndexGuessLikeTabItem>) new ArrayList() : tabs;
    }

    public final void setTabs(List<ZaltalinIndexGuessLikeTabItem> value) {
        this.tabs = value;
    }
}
