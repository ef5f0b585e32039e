/*
 * Holds one category entry with its level and, through sublist, child entries of the same type,
 * forming a tree.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinSearchCategoryItem implements Serializable {

    private String categoryName = "";
    private int categoryId;
    /**
     * parentCategoryId and level are stored as given; nothing here checks them against the
     * enclosing entry's categoryId or the depth in the tree.
     */
    private int parentCategoryId;
    private int level;
    private int order;
    private int count;
    /**
     * Starts empty, so a leaf has an empty list, not null.
     */
    private List<ZaltalinSearchCategoryItem> sublist = new ArrayList();

    public final String getCategoryName() {
        return categoryName == null ? "" : categoryName;
    }

    public final void setCategoryName(String v) {
        categoryName = v;
    }

    public final int getCategoryId() {
        return categoryId;
    }

    public final void setCategoryId(int v) {
        categoryId = v;
    }

    public final int getParentCategoryId() {
        return parentCategoryId;
    }

    public final void setParentCategoryId(int v) {
        parentCategoryId = v;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int v) {
        level = v;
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

    /**
     * On null this returns a new, unstored list, so additions to it are lost; otherwise it returns
     * the field's own list.
     */
    public final List<ZaltalinSearchCategoryItem> getSublist() {
        return sublist == null ? new ArrayList() : sublist;
    }

    public final void setSublist(List<ZaltalinSearchCategoryItem> v) {
        sublist = v;
    }
}
