/*
 * Carries a list of ZaltalinDeepnewsItem entries together with ZaltalinShopCommentPageInfo paging
 * data, a list URL and a shop name. String getters map null to "" and the list getter maps null to
 * a new empty ArrayList; pageInfo is returned as stored and may be null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinDeepnewsListModuleDataItem implements Serializable {

  private List<ZaltalinDeepnewsItem> deepnewsList = new ArrayList();
  private ZaltalinShopCommentPageInfo pageInfo;
  private String deepnewsListUrl = "";
  private String shopName = "";

  public final List<ZaltalinDeepnewsItem> getDeepnewsList() {
    // The empty list made for a null field is new on each call and never stored, so adding to it
    // does not change this object.
    return this.deepnewsList == null ? (List)(new ArrayList()) : this.deepnewsList;
  }

  /**
   * Keeps the given list by reference rather than copying it, so the caller and this object share
   * one list.
   */
  public final void setDeepnewsList(List<ZaltalinDeepnewsItem> value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.deepnewsList = value;
  }

  public final String getDeepnewsListUrl() {
    return this.deepnewsListUrl == null ? "" : this.deepnewsListUrl;
  }

  public final void setDeepnewsListUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.deepnewsListUrl = value;
  }

  public final String getShopName() {
    return this.shopName == null ? "" : this.shopName;
  }

  public final void setShopName(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.shopName = value;
  }

  public final ZaltalinShopCommentPageInfo getPageInfo() {
    return this.pageInfo;
  }

  public final void setPageInfo(ZaltalinShopCommentPageInfo pageInfo) {
    this.pageInfo = pageInfo;
  }
}
