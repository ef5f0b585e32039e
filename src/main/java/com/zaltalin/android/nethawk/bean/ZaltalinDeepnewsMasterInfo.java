/*
 * Describes the author profile that ZaltalinDeepnewsItem exposes through getMasterInfo: nickname,
 * title texts, photo URLs, two boolean flags, counts and a user id. Some counts are kept twice, as
 * a number and as display text (blogCount with blogCountDesc, ugcCount with ugcCountDesc), and
 * nothing here keeps each pair in step. Every String getter maps null to "" and every String
 * setter throws on null. int fields default to 0 and boolean fields to false.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDeepnewsMasterInfo implements Serializable {

  private String masterTitleDesc = "";

  /**
   * attentionBtnShow and hasAttention are independent flags; setting one leaves the other
   * unchanged, and both start false.
   */
  private boolean attentionBtnShow;

  private String bigPhotoUrl = "";

  private String photoUrl = "";

  /**
   * Unlike blogCount and ugcCount, this count is a String, so it must be parsed before any
   * comparison or arithmetic.
   */
  private String fansCount = "";

  private int blogCount;

  private boolean hasAttention;

  private String blogCountDesc = "";

  private String fansCountDesc = "";

  private String masterDesc = "";

  private String masterTitle = "";

  private String nickName = "";

  /**
   * Plain int, 0 until set, with no range check.
   */
  private int masterUserId;

  private int ugcCount;
  /**
   * Display counterpart of ugcCount: setUgcCount(12) leaves this at its prior value, so the two
   * must be set together.
   */
  private String ugcCountDesc = "";

  public final String getMasterTitleDesc() {
    return this.masterTitleDesc == null ? "" : this.masterTitleDesc;
  }

  public final void setMasterTitleDesc(String value) {
    // Like each String setter here, throws on null before assigning, so the prior value stays in
    // place.
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.masterTitleDesc = value;
  }

  /**
   * The boolean accessors use the get prefix, so their names are getAttentionBtnShow and
   * getHasAttention rather than is forms.
   */
  public final boolean getAttentionBtnShow() {
    return this.attentionBtnShow;
  }

  public final void setAttentionBtnShow(boolean value) {
    this.attentionBtnShow = value;
  }

  public final String getBigPhotoUrl() {
    return this.bigPhotoUrl == null ? "" : this.bigPhotoUrl;
  }

  public final void setBigPhotoUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.bigPhotoUrl = value;
  }

  public final String getPhotoUrl() {
    return this.photoUrl == null ? "" : this.photoUrl;
  }

  public final void setPhotoUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.photoUrl = value;
  }

  public final String getFansCount() {
    return this.fansCount == null ? "" : this.fansCount;
  }

  public final void setFansCount(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.fansCount = value;
  }

  public final int getBlogCount() {
    return this.blogCount;
  }

  public final void setBlogCount(int value) {
    this.blogCount = value;
  }

  public final boolean getHasAttention() {
    return this.hasAttention;
  }

  public final void setHasAttention(boolean value) {
    this.hasAttention = value;
  }

  public final String getBlogCountDesc() {
    return this.blogCountDesc == null ? "" : this.blogCountDesc;
  }

  public final void setBlogCountDesc(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.blogCountDesc = value;
  }

  public final String getFansCountDesc() {
    return this.fansCountDesc == null ? "" : this.fansCountDesc;
  }

  public final void setFansCountDesc(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.fansCountDesc = value;
  }

  public final String getMasterDesc() {
    return this.masterDesc == null ? "" : this.masterDesc;
  }

  public final void setMasterDesc(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.masterDesc = value;
  }

  public final String getMasterTitle() {
    return this.masterTitle == null ? "" : this.masterTitle;
  }

  public final void setMasterTitle(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.masterTitle = value;
  }

  public final String getNickName() {
    return this.nickName == null ? "" : this.nickName;
  }

  public final void setNickName(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.nickName = value;
  }

  public final int getMasterUserId() {
    return this.masterUserId;
  }

  public final void setMasterUserId(int value) {
    this.masterUserId = value;
  }

  public final int getUgcCount() {
    return this.ugcCount;
  }

  public final void setUgcCount(int value) {
    this.ugcCount = value;
  }

  public final String getUgcCountDesc() {
    return this.ugcCountDesc == null ? "" : this.ugcCountDesc;
  }

  public final void setUgcCountDesc(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.ugcCountDesc = value;
  }
}
