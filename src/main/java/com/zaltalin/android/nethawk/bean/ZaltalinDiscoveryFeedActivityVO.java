/*
 * Carries a start date, an end date and a date description, all as plain Strings. Nothing parses
 * them or checks that the start comes before the end; getters map null to "" and setters throw on
 * null, so an unset date reads as "".
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryFeedActivityVO implements Serializable {

  private String startDate = "";
  private String dateDesc = "";
  private String endDate = "";

  public final String getStartDate() {
    return this.startDate == null ? "" : this.startDate;
  }

  public final void setStartDate(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.startDate = value;
  }

  public final String getDateDesc() {
    return this.dateDesc == null ? "" : this.dateDesc;
  }

  public final void setDateDesc(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.dateDesc = value;
  }

  public final String getEndDate() {
    return this.endDate == null ? "" : this.endDate;
  }

  public final void setEndDate(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.endDate = value;
  }
}
