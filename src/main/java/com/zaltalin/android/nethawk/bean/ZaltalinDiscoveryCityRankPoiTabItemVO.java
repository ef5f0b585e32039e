/*
 * Describes one tab of a city ranking: tab id and tab title, display title and subtitle, a
 * background picture URL, meta fields and the ZaltalinDiscoveryCityRankPoiVO list shown under it.
 * ZaltalinDiscoveryCityRankContent holds these in its tab list. String getters return "" for null,
 * getPoiList returns a new empty list for null, and each setter throws on null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinDiscoveryCityRankPoiTabItemVO implements Serializable {

  /**
   * tabId is a String, so ids compare as text and default to "" rather than a number.
   */
  private String tabId = "";
  private String subtitle = "";
  private String bgPicUrl = "";
  /**
   * title, metaTitle and tabTitle are three separate strings; none is filled from another, so each
   * must be set for its own use.
   */
  private String title = "";
  private String metaTitle = "";
  private String tabTitle = "";
  private String metaImage = "";
  /**
   * setPoiList stores the list itself without sorting or copying, so the order given is the order
   * kept.
   */
  private List<ZaltalinDiscoveryCityRankPoiVO> poiList = new ArrayList();
  private String metaDescription = "";

  public final String getTabId() {
    return this.tabId == null ? "" : this.tabId;
  }

  public final void setTabId(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.tabId = value;
  }

  public final String getSubtitle() {
    return this.subtitle == null ? "" : this.subtitle;
  }

  public final void setSubtitle(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.subtitle = value;
  }

  public final String getBgPicUrl() {
    return this.bgPicUrl == null ? "" : this.bgPicUrl;
  }

  public final void setBgPicUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.bgPicUrl = value;
  }

  public final String getTitle() {
    return this.title == null ? "" : this.title;
  }

  public final void setTitle(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.title = value;
  }

  public final String getMetaTitle() {
    return this.metaTitle == null ? "" : this.metaTitle;
  }

  public final void setMetaTitle(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.metaTitle = value;
  }

  public final String getTabTitle() {
    return this.tabTitle == null ? "" : this.tabTitle;
  }

  public final void setTabTitle(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.tabTitle = value;
  }

  public final String getMetaImage() {
    return this.metaImage == null ? "" : this.metaImage;
  }

  public final void setMetaImage(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.metaImage = value;
  }

  public final List<ZaltalinDiscoveryCityRankPoiVO> getPoiList() {
    // When the field is null, a new empty list is returned on each call; changes to it are not
    // kept.
    return this.poiList == null ? (List)(new ArrayList()) : this.poiList;
  }

  public final void setPoiList(List<ZaltalinDiscoveryCityRankPoiVO> value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.poiList = value;
  }

  public final String getMetaDescription() {
    return this.metaDescription == null ? "" : this.metaDescription;
  }

  public final void setMetaDescription(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.metaDescription = value;
  }
}
