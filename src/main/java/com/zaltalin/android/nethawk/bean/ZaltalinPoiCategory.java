/*
 * Holds one category node with an id, a parent id, a level number and a name, plus a subList of
 * child ZaltalinPoiCategory objects. Nesting instances this way builds a whole tree.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinPoiCategory implements Serializable {
    private int categoryId;
    private int classLevel;

    private String name = "";
    /**
     * Nothing here checks that parentCategoryId matches the node that holds this one in its
     * subList, or that classLevel rises by one per level. Both values are stored as given.
     */
    private int parentCategoryId;

    /**
     * An empty list marks a leaf. The getter returns the live list, so children can be appended in
     * place.
     */
    private List<ZaltalinPoiCategory> subList = (List) new ArrayList();

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final int getClassLevel() {
        return this.classLevel;
    }

    public final String getName() {
        return this.name == null ? "" : this.name;
    }

    public final int getParentCategoryId() {
        return this.parentCategoryId;
    }

    public final List<ZaltalinPoiCategory> getSubList() {
        return this.subList == null ? (List) new ArrayList() : this.subList;
    }

    public final void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public final void setClassLevel(int classLevel) {
        this.classLevel = classLevel;
    }

    public final void setName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.name = value;
    }

    public final void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public final void setSubList(List<ZaltalinPoiCategory> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.subList = value;
    }
}
