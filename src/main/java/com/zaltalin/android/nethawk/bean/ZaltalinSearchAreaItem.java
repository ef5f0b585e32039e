/*
 * Holds one area entry and, through sublist, its child entries of the same type, so entries form a
 * tree of any depth.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinSearchAreaItem implements Serializable {

    private String areaType = "";
    private int areaId;
    /**
     * Stored as given; nothing here checks it against the areaId of the entry whose sublist holds
     * this one.
     */
    private int parentAreaId;
    private int order;
    private int count;
    private String areaName = "";
    /**
     * Starts empty, so a leaf entry has an empty list, not null.
     */
    private List<ZaltalinSearchAreaItem> sublist = new ArrayList();

    public final String getAreaType() {
        return areaType == null ? "" : areaType;
    }

    public final void setAreaType(String v) {
        areaType = v;
    }

    public final int getAreaId() {
        return areaId;
    }

    public final void setAreaId(int v) {
        areaId = v;
    }

    public final int getParentAreaId() {
        return parentAreaId;
    }

    public final void setParentAreaId(int v) {
        parentAreaId = v;
    }

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int v) {
        order = v;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int v) {
        count = v;
    }

    public final String getAreaName() {
        return areaName == null ? "" : areaName;
    }

    public final void setAreaName(String v) {
        areaName = v;
    }

    /**
     * Returns a new, unstored list on null, so walking the tree needs no null check, but children
     * added to that list are lost.
     */
    public final List<ZaltalinSearchAreaItem> getSublist() {
        return sublist == null ? new ArrayList() : sublist;
    }

    public final void setSublist(List<ZaltalinSearchAreaItem> v) {
        sublist = v;
    }
}
