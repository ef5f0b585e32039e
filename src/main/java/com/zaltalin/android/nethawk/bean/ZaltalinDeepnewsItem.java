/*
 * Holds one deep-news article record: text fields, author details, an optional
 * ZaltalinDeepnewsMasterInfo, a list of POI items, two ad flags and an integer id. Each String
 * getter turns a null field into "" and getPoiList turns a null list into a new empty ArrayList,
 * so those getters never hand back null. getMasterInfo returns the field as stored and may return
 * null. Setters for String and list fields call Intrinsics.checkParameterIsNotNull, which throws
 * on null before the field is assigned. ZaltalinDeepnewsListModuleDataItem and
 * ZaltalinDeepnewsItemResponse hold instances of this class.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinDeepnewsItem implements Serializable {

  /**
   * String fields start as "" and setters refuse null, but Java deserialization writes fields
   * directly and can leave a null, which is why each getter checks again.
   */
  private String body = "";
  private String authorAvatar = "";
  private String thumbUrl = "";
  private String subTitle = "";
  private String title = "";
  private String url = "";
  private String author = "";
  private String authorSummary = "";
  private String publishDate = "";
  private String viewCountDesc = "";
  /**
   * Has no default and no null check in its getter or setter, so it stays null until set and
   * callers must test it.
   */
  private ZaltalinDeepnewsMasterInfo masterInfo;
  /**
   * Starts as an empty ArrayList; setPoiList stores the caller's list itself, so later changes the
   * caller makes to that list show up here.
   */
  private List<ZaltalinShopCommentPoiItem> poiList = new ArrayList();
  private boolean isShowNativeAd;
  private boolean isShowAd;
  /**
   * Defaults to 0 until setId is called; nothing here checks sign or uniqueness.
   */
  private int id;

  public final String getBody() {
    return this.body == null ? "" : this.body;
  }

  public final void setBody(String value) {
    // Throws when value is null, so the field keeps its old value, "" at first.
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.body = value;
  }

  public final String getAuthorAvatar() {
    return this.authorAvatar == null ? "" : this.authorAvatar;
  }

  public final void setAuthorAvatar(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.authorAvatar = value;
  }

  public final String getThumbUrl() {
    return this.thumbUrl == null ? "" : this.thumbUrl;
  }

  public final void setThumbUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.thumbUrl = value;
  }

  public final String getSubTitle() {
    return this.subTitle == null ? "" : this.subTitle;
  }

  public final void setSubTitle(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.subTitle = value;
  }

  public final String getTitle() {
    return this.title == null ? "" : this.title;
  }

  public final void setTitle(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.title = value;
  }

  public final String getUrl() {
    return this.url == null ? "" : this.url;
  }

  public final void setUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.url = value;
  }

  public final String getAuthor() {
    return this.author == null ? "" : this.author;
  }

  public final void setAuthor(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.author = value;
  }

  public final String getAuthorSummary() {
    return this.authorSummary == null ? "" : this.authorSummary;
  }

  public final void setAuthorSummary(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.authorSummary = value;
  }

  public final String getPublishDate() {
    return this.publishDate == null ? "" : this.publishDate;
  }

  public final void setPublishDate(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.publishDate = value;
  }

  public final boolean isShowNativeAd() {
    return this.isShowNativeAd;
  }

  public final void setShowNativeAd(boolean value) {
    this.isShowNativeAd = value;
  }

  public final String getViewCountDesc() {
    return this.viewCountDesc == null ? "" : this.viewCountDesc;
  }

  public final void setViewCountDesc(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.viewCountDesc = value;
  }

  public final ZaltalinDeepnewsMasterInfo getMasterInfo() {
    return this.masterInfo;
  }

  public final void setMasterInfo(ZaltalinDeepnewsMasterInfo masterInfo) {
    this.masterInfo = masterInfo;
  }

  public final List<ZaltalinShopCommentPoiItem> getPoiList() {
    // When the field is null, a new empty ArrayList is built on every call and not stored, so
    // items added to it are lost; store a list through setPoiList first.
    return this.poiList == null ? (List)(new ArrayList()) : this.poiList;
  }

  public final void setPoiList(List<ZaltalinShopCommentPoiItem> value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.poiList = value;
  }

  public final int getId() {
    return this.id;
  }

  public final void setId(int value) {
    this.id = value;
  }

  public final boolean isShowAd() {
    return this.isShowAd;
  }

  public final void setShowAd(boolean variable) {
    this.isShowAd = variable;
  }
}
