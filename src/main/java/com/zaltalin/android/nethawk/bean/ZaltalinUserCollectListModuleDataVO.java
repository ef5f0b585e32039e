/*
 * Holds a list of collected ZaltalinShopCommentPoiItem entries, paging info, and three lists of
 * sort, category and area navigation entries. Each of the four lists starts empty in the
 * constructor, and its getter replaces null with a new empty list, so code can loop over any of
 * them without a null check. getPageInfo, by contrast, returns null until setPageInfo is given a
 * value.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinUserCollectListModuleDataVO implements Serializable {
    private List<CollectShopListFilterAreaNavVO> areaNavs;
    private List<CollectShopListFilterCategoryNavVO> categoryNavs;
    private List<ZaltalinShopCommentPoiItem> collectPoiList;
    private ZaltalinShopCommentPageInfo pageInfo;
    private List<CollectShopListSortNavVO> sortNavs;

    public ZaltalinUserCollectListModuleDataVO() {
        this.collectPoiList = (List)(new ArrayList());
        this.sortNavs = (List)(new ArrayList());
        this.categoryNavs = (List)(new ArrayList());
        this.areaNavs = (List)(new ArrayList());
    }

    public final List<ZaltalinShopCommentPoiItem> getCollectPoiList() {
        // The four list getters share one rule: a stored list is returned itself and shares edits
        // with this object. A null field yields a fresh list on each call, and additions to it are
        // not kept.
        return (List)(this.collectPoiList == null ? (List)(new ArrayList()) : this.collectPoiList);
    }

    public final void setCollectPoiList(List<ZaltalinShopCommentPoiItem> value) {
        this.collectPoiList = (List)value;
    }

    public final ZaltalinShopCommentPageInfo getPageInfo() {
        return this.pageInfo;
    }

    public final void setPageInfo(ZaltalinShopCommentPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public final List<CollectShopListSortNavVO> getSortNavs() {
        return (List)(this.sortNavs == null ? (List)(new ArrayList()) : this.sortNavs);
    }

    public final void setSortNavs(List<CollectShopListSortNavVO> value) {
        this.sortNavs = (List)value;
    }

    public final List<CollectShopListFilterCategoryNavVO> getCategoryNavs() {
        return (List)(this.categoryNavs == null ? (List)(new ArrayList()) : this.categoryNavs);
    }

    public final void setCategoryNavs(List<CollectShopListFilterCategoryNavVO> value) {
        this.categoryNavs = (List)value;
    }

    public final List<CollectShopListFilterAreaNavVO> getAreaNavs() {
        return (List)(this.areaNavs == null ? (List)(new ArrayList()) : this.areaNavs);
    }

    public final void setAreaNavs(List<CollectShopListFilterAreaNavVO> value) {
        this.areaNavs = (List)value;
    }
}
