/*
 * Holds the content of a city ranking: a list of ZaltalinDiscoveryCityRankPoiTabItemVO tabs plus a
 * title, a meta image and a meta description. ZaltalinDiscoveryCityRankResponse carries it as its
 * data. String getters map null to "" and setters throw on null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinDiscoveryCityRankContent implements Serializable {

  private List<ZaltalinDiscoveryCityRankPoiTabItemVO> tabList = new ArrayList();
  private String metaImage = "";
  private String metaDescription = "";
  private String title = "";

  public final List<ZaltalinDiscoveryCityRankPoiTabItemVO> getTabList() {
    // A null tabList yields a new empty list on each call, so callers iterating it see zero tabs
    // instead of a NullPointerException; items added to that list are not kept.
    return this.tabList == null ? (List)(new ArrayList()) : this.tabList;
  }

  /**
   * Stores the passed list by reference without copying it.
   */
  public final void setTabList(List<ZaltalinDiscoveryCityRankPoiTabItemVO> value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.tabList = value;
  }

  public final String getMetaImage() {
    return this.metaImage == null ? "" : this.metaImage;
  }

  public final void setMetaImage(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.metaImage = value;
  }

  public final String getMetaDescription() {
    return this.metaDescription == null ? "" : this.metaDescription;
  }

  public final void setMetaDescription(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.metaDescription = value;
  }

  public final String getTitle() {
    return this.title == null ? "" : this.title;
  }

  public final void setTitle(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.title = value;
  }
}
