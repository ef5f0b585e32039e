/*
 * Wraps one ZaltalinDeepnewsItem with an integer code and a message string, as a response
 * envelope. getMsg returns "" in place of null and setMsg throws on null; data has no default, so
 * getData returns null until setData is called.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDeepnewsItemResponse implements Serializable {

  private ZaltalinDeepnewsItem data;
  private String msg = "";
  private int code;

  public final ZaltalinDeepnewsItem getData() {
    return this.data;
  }

  public final void setData(ZaltalinDeepnewsItem data) {
    this.data = data;
  }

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
}
