/*
 * Holds a feed author's name, URL and avatar URL. Each getter falls back to "" for a null field
 * and each setter throws on null, so a missing avatar reads as "" and is detected with isEmpty
 * rather than a null check.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryFeedAuthorVO implements Serializable {

  private String url = "";
  private String name = "";
  private String avatarUrl = "";

  public final String getUrl() {
    return this.url == null ? "" : this.url;
  }

  public final void setUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.url = value;
  }

  public final String getName() {
    return this.name == null ? "" : this.name;
  }

  public final void setName(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.name = value;
  }

  public final String getAvatarUrl() {
    return this.avatarUrl == null ? "" : this.avatarUrl;
  }

  public final void setAvatarUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.avatarUrl = value;
  }
}
