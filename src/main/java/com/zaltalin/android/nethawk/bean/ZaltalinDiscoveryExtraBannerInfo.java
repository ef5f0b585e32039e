/*
 * Holds one extra banner: a picture URL, picture info and the rbUrl string. Each getter returns ""
 * when its field is null and each setter throws on null, so callers can read all three without
 * null checks.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryExtraBannerInfo implements Serializable {

  private String rbUrl = "";
  private String picInfo = "";
  private String picUrl = "";

  public final String getRbUrl() {
    return this.rbUrl == null ? "" : this.rbUrl;
  }

  public final void setRbUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.rbUrl = value;
  }

  public final String getPicInfo() {
    return this.picInfo == null ? "" : this.picInfo;
  }

  public final void setPicInfo(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.picInfo = value;
  }

  public final String getPicUrl() {
    return this.picUrl == null ? "" : this.picUrl;
  }

  public final void setPicUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.picUrl = value;
  }
}
