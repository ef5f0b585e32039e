/*
 * Holds one node of an area tree. Each node has an id, a name, a type, a count, an order value,
 * its parent's id and a list of child nodes of the same type. The string and list getters return
 * an empty value in place of null. The setters for those fields reject null, so reads through the
 * getters never yield null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class CollectShopListFilterAreaNavVO implements Serializable {

    private int areaId;
    private String areaName = "";
    private String areaType = "";
    private int count;
    private int order;
    private int parentAreaId;
    /**
     * Nesting this same type is what builds the tree; a new node starts with an empty child list.
     */
    private List<CollectShopListFilterAreaNavVO> sublist = new ArrayList();

    public final int getAreaId() {
        return this.areaId;
    }

    public final String getAreaName() {
        String areaName = this.areaName;
        return areaName == null ? "" : areaName;
    }

    public final String getAreaType() {
        String areaType = this.areaType;
        return areaType == null ? "" : areaType;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getOrder() {
        return this.order;
    }

    public final int getParentAreaId() {
        return this.parentAreaId;
    }

    public final List<CollectShopListFilterAreaNavVO> getSublist() {
        // A null field yields a fresh empty list that is never stored, so items added to it are
        // lost. Otherwise the stored list itself is returned, and changes made through it alter
        // this node.
        List sublist = this.sublist == null ? (List) new ArrayList() : this.sublist;
        return sublist;
    }

    public final void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public final void setAreaName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.areaName = value;
    }

    public final void setAreaType(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.areaType = value;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setParentAreaId(int parentAreaId) {
        this.parentAreaId = parentAreaId;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show here.
     */
    public final void setSublist(List<CollectShopListFilterAreaNavVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.sublist = value;
    }
}
