/*
 * Pairs a ZaltalinDeepnewsListModuleDataItem payload with an integer code and a message, in the
 * same shape as ZaltalinDeepnewsItemResponse. code defaults to 0, getMsg maps null to "", setMsg
 * throws on null, and getData may return null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDeepnewsListModule implements Serializable {

  private String msg = "";

  private int code;
  private ZaltalinDeepnewsListModuleDataItem data;

  public final String getMsg() {
    return this.msg == null ? "" : this.msg;
  }

  public final void setMsg(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.msg = value;
  }

  public final int getCode() {
    return this.code;
  }

  public final void setCode(int value) {
    this.code = value;
  }

  public final ZaltalinDeepnewsListModuleDataItem getData() {
    return this.data;
  }

  public final void setData(ZaltalinDeepnewsListModuleDataItem data) {
    this.data = data;
  }
}
