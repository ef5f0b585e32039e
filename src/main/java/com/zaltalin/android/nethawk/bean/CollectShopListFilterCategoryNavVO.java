/*
 * Holds one node of a category tree. Each node has an id, a name, a count, a level, an order
 * value, its parent's id and child nodes of the same type. String and list getters fall back to
 * empty values when a field is null, and the matching setters reject null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class CollectShopListFilterCategoryNavVO implements Serializable {

    private int categoryId;
    private String categoryName = "";
    private int count;
    private int level;
    private int order;
    private int parentCategoryId;
    /**
     * Children nest as this same type; a node starts with no children but a non-null list.
     */
    private List<CollectShopListFilterCategoryNavVO> sublist = new ArrayList();

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final String getCategoryName() {
        String categoryName = this.categoryName;
        return categoryName == null ? "" : categoryName;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getOrder() {
        return this.order;
    }

    public final int getParentCategoryId() {
        return this.parentCategoryId;
    }

    public final List<CollectShopListFilterCategoryNavVO> getSublist() {
        // If the field is null, a new empty list is returned but not kept, so anything added to it
        // is dropped. Otherwise the caller gets the live list.
        List sublist = this.sublist == null ? (List) new ArrayList() : this.sublist;
        return sublist;
    }

    public final void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCategoryName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // Throws when value is null, so writes through this setter never leave the name null.
        this.categoryName = value;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it.
     */
    public final void setSublist(List<CollectShopListFilterCategoryNavVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.sublist = value;
    }
}
