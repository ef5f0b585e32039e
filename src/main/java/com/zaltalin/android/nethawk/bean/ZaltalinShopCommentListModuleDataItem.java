/*
 * Carries one page of shop comments: a list of ZaltalinShopCommentItem, the paging counters in
 * ZaltalinShopCommentPageInfo, a list of ZaltalinUgcTabVO, a shop name and a URL string. Lists and
 * strings follow the same rule as the other beans here: non-null going in, mapped from null to
 * empty coming out. pageInfo has no fallback and can be null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinShopCommentListModuleDataItem implements Serializable {
    /**
     * Nullable; nothing here checks that its counts agree with the size of shopCommentList.
     */
    private ZaltalinShopCommentPageInfo pageInfo;

    private String shopCommentListUrl = "";

    private List<ZaltalinShopCommentItem> shopCommentList = new ArrayList<>();

    private List<ZaltalinUgcTabVO> tabList = new ArrayList<>();

    private String shopName = "";

    public final ZaltalinShopCommentPageInfo getPageInfo() {
        return this.pageInfo;
    }

    /**
     * Returns the live list when set, so adding to it changes this object. The empty list from the
     * null branch is new on every call and is never stored.
     */
    public final List<ZaltalinShopCommentItem> getShopCommentList() {
        List<ZaltalinShopCommentItem> shopCommentListOrEmptyList = this.shopCommentList;
        return shopCommentListOrEmptyList == null ? new ArrayList<>() : shopCommentListOrEmptyList;
    }

    public final String getShopCommentListUrl() {
        String shopCommentListUrlOrEmptyString = this.shopCommentListUrl;
        return shopCommentListUrlOrEmptyString == null ? "" : shopCommentListUrlOrEmptyString;
    }

    public final String getShopName() {
        String shopNameOrEmptyString = this.shopName;
        return shopNameOrEmptyString == null ? "" : shopNameOrEmptyString;
    }

    /**
     * Same rule as getShopCommentList: the stored list when set, a fresh empty list otherwise.
     */
    public final List<ZaltalinUgcTabVO> getTabList() {
        List<ZaltalinUgcTabVO> tabListOrEmptyList = this.tabList;
        return tabListOrEmptyList == null ? new ArrayList<>() : tabListOrEmptyList;
    }

    public final void setPageInfo(ZaltalinShopCommentPageInfo zaltalinShopCommentPageInfo) {
        this.pageInfo = zaltalinShopCommentPageInfo;
    }

    /**
     * Stores the caller's list without copying and throws on null before assigning.
     */
    public final void setShopCommentList(List<ZaltalinShopCommentItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.shopCommentList = value;
    }

    public final void setShopCommentListUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.shopCommentListUrl = value;
    }

    public final void setShopName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.shopName = value;
    }

    public final void setTabList(List<ZaltalinUgcTabVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.tabList = value;
    }
}
