/*
 * Envelope for a city ranking result: an int code, a message, a success flag and a
 * ZaltalinDiscoveryCityRankContent payload. success is stored on its own and not derived from
 * code, so the two can disagree. getMsg maps null to "", and getData may return null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryCityRankResponse implements Serializable {

  private int code;
  private String msg = "";

  private boolean success;

  private ZaltalinDiscoveryCityRankContent data;

  public final int getCode() {
    return this.code;
  }

  public final void setCode(int value) {
    this.code = value;
  }

  public final String getMsg() {
    return this.msg == null ? "" : this.msg;
  }

  public final void setMsg(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.msg = value;
  }

  public final boolean getSuccess() {
    return this.success;
  }

  public final void setSuccess(boolean success) {
    this.success = success;
  }

  public final ZaltalinDiscoveryCityRankContent getData() {
    return this.data;
  }

  public final void setData(ZaltalinDiscoveryCityRankContent data) {
    this.data = data;
  }
}
