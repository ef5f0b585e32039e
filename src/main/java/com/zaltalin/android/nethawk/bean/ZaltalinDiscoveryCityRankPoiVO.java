/*
 * Holds one POI entry of a city ranking tab: a numeric poiId, name, region, page URL, picture URL
 * and info, an average-price text, tips and a top description. Every text field, avgPriceDesc
 * included, is a plain String, so the price is carried as display text rather than a number. Each
 * String getter maps null to "" and each String setter throws on null; poiId defaults to 0.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryCityRankPoiVO implements Serializable {

  private String poiUrl = "";
  private String topDesc = "";
  private String picUrl = "";
  private String poiName = "";
  private String picInfo = "";
  private String avgPriceDesc = "";
  private String tips = "";
  private String regionName = "";

  /**
   * The only numeric field; a value of 0 may mean it was never set or that it was set to 0, and
   * nothing here tells the two apart.
   */
  private int poiId;

  public final String getPoiUrl() {
    return this.poiUrl == null ? "" : this.poiUrl;
  }

  /**
   * Throws on null before assigning, so poiUrl keeps its previous value, "" at first.
   */
  public final void setPoiUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.poiUrl = value;
  }

  public final String getTopDesc() {
    return this.topDesc == null ? "" : this.topDesc;
  }

  public final void setTopDesc(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.topDesc = value;
  }

  public final String getPicUrl() {
    return this.picUrl == null ? "" : this.picUrl;
  }

  public final void setPicUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.picUrl = value;
  }

  public final String getPoiName() {
    return this.poiName == null ? "" : this.poiName;
  }

  public final void setPoiName(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.poiName = value;
  }

  public final String getPicInfo() {
    return this.picInfo == null ? "" : this.picInfo;
  }

  public final void setPicInfo(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.picInfo = value;
  }

  public final String getAvgPriceDesc() {
    return this.avgPriceDesc == null ? "" : this.avgPriceDesc;
  }

  public final void setAvgPriceDesc(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.avgPriceDesc = value;
  }

  public final String getTips() {
    return this.tips == null ? "" : this.tips;
  }

  public final void setTips(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.tips = value;
  }

  public final String getRegionName() {
    return this.regionName == null ? "" : this.regionName;
  }

  public final void setRegionName(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.regionName = value;
  }

  public final int getPoiId() {
    return this.poiId;
  }

  public final void setPoiId(int value) {
    this.poiId = value;
  }
}
