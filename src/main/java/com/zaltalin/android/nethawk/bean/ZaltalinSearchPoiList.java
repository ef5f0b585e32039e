/*
 * Groups two result lists of ZaltalinSearchPoiItem (recItems and viewItems) with navigation lists,
 * current-selection values and int paging fields (startIndex, nextStartIndex, pageSize, totalHits)
 * plus the end flag. Nothing here computes paging: each number is stored as set and read back
 * unchanged. Keeping these values consistent with each other is therefore up to whoever fills the
 * bean. Lists and strings follow a non-null rule (empty defaults, null-rejecting setters, empty
 * fallbacks in getters), while the two nav objects may be null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinSearchPoiList implements Serializable {
    /**
     * Each list field starts as an empty ArrayList, so a freshly built bean returns empty lists
     * rather than null.
     */
    private List<ZaltalinSearchAreaItem> areaNavs = new ArrayList();
    private List<ZaltalinSearchCategoryItem> categoryNavs = new ArrayList();
    private String currentArea = "";
    private String currentCategory = "";
    /**
     * currentDiscount and currentPriceRange are lists of Integer with no size rule, so an empty
     * list or a list of any length is accepted.
     */
    private List<Integer> currentDiscount = new ArrayList();
    private String currentSort = "";
    private List<Integer> currentPriceRange = new ArrayList();
    /**
     * discountNavs and priceRangeNavs have no initializer and stay null until set. Unlike the list
     * getters, their getters and setters pass null through.
     */
    private ZaltalinSearchDiscountsItems discountNavs;
    /**
     * Defaults to false, so a bean that was never given an end value reads as not ended.
     */
    private boolean end;
    /**
     * Not derived from the other paging fields: with startIndex 0 and pageSize 20, nextStartIndex
     * still reads 0 until setNextStartIndex is called.
     */
    private int nextStartIndex;
    private int pageSize;
    private ZaltalinSearchPriceItem priceRangeNavs;
    /**
     * recItems and viewItems share the item type but are separate lists. Each getter returns its
     * stored list itself, not a copy.
     */
    private List<ZaltalinSearchPoiItem> recItems = new ArrayList();
    private List<ZaltalinSearchSortItem> sortNavs = new ArrayList();
    private int startIndex;
    private int totalHits;
    private List<ZaltalinSearchPoiItem> viewItems = new ArrayList();

    public final List<ZaltalinSearchCategoryItem> getCategoryNavs() {
        List<ZaltalinSearchCategoryItem> list = this.categoryNavs;
        // The empty fallback is built on each call and never stored, so items added to it are
        // lost.
        return list != null ? list : new ArrayList();
    }

    public final void setCategoryNavs(List<ZaltalinSearchCategoryItem> value) {
        // Throws on a null value before assigning, so categoryNavs keeps its previous list.
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.categoryNavs = value;
    }

    public final List<ZaltalinSearchAreaItem> getAreaNavs() {
        List<ZaltalinSearchAreaItem> list = this.areaNavs;
        return list != null ? list : new ArrayList();
    }

    public final void setAreaNavs(List<ZaltalinSearchAreaItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.areaNavs = value;
    }

    public final String getCurrentArea() {
        String str = this.currentArea;
        return str != null ? str : "";
    }

    public final void setCurrentArea(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.currentArea = value;
    }

    public final String getCurrentCategory() {
        String str = this.currentCategory;
        return str != null ? str : "";
    }

    public final void setCurrentCategory(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.currentCategory = value;
    }

    public final List<Integer> getCurrentPriceRange() {
        List<Integer> list = this.currentPriceRange;
        return list != null ? list : new ArrayList();
    }

    public final void setCurrentPriceRange(List<Integer> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.currentPriceRange = value;
    }

    public final List<Integer> getCurrentDiscount() {
        List<Integer> list = this.currentDiscount;
        return list != null ? list : new ArrayList();
    }

    public final void setCurrentDiscount(List<Integer> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.currentDiscount = value;
    }

    public final String getCurrentSort() {
        String str = this.currentSort;
        return str != null ? str : "";
    }

    public final void setCurrentSort(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.currentSort = value;
    }

    public final int getStartIndex() {
        return this.startIndex;
    }

    public final void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public final int getNextStartIndex() {
        return this.nextStartIndex;
    }

    public final void setNextStartIndex(int nextStartIndex) {
        this.nextStartIndex = nextStartIndex;
    }

    public final int getTotalHits() {
        return this.totalHits;
    }

    /**
     * Stored as given; the bean never compares totalHits with the sizes of recItems or viewItems.
     */
    public final void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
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

    public final List<ZaltalinSearchPoiItem> getRecItems() {
        List<ZaltalinSearchPoiItem> list = this.recItems;
        return list != null ? list : new ArrayList();
    }

    public final void setRecItems(List<ZaltalinSearchPoiItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.recItems = value;
    }

    public final List<ZaltalinSearchPoiItem> getViewItems() {
        List<ZaltalinSearchPoiItem> list = this.viewItems;
        return list != null ? list : new ArrayList();
    }

    public final void setViewItems(List<ZaltalinSearchPoiItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.viewItems = value;
    }

    public final List<ZaltalinSearchSortItem> getSortNavs() {
        List<ZaltalinSearchSortItem> list = this.sortNavs;
        return list != null ? list : new ArrayList();
    }

    public final void setSortNavs(List<ZaltalinSearchSortItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.sortNavs = value;
    }

    public final ZaltalinSearchDiscountsItems getDiscountNavs() {
        return this.discountNavs;
    }

    public final void setDiscountNavs(ZaltalinSearchDiscountsItems discountNavs) {
        this.discountNavs = discountNavs;
    }

    public final ZaltalinSearchPriceItem getPriceRangeNavs() {
        return this.priceRangeNavs;
    }

    public final void setPriceRangeNavs(ZaltalinSearchPriceItem priceRangeNavs) {
        this.priceRangeNavs = priceRangeNavs;
    }
}
