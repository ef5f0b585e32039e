/*
 * Holds one page of discovery feed entries: a list of ZaltalinDiscoveryFeedVO, a hasMore flag and
 * a message. hasMore defaults to false, so it reports false unless setHasMore(true) is called.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinDiscoveryFeedContent implements Serializable {

  private String msg = "";
  private List<ZaltalinDiscoveryFeedVO> feedList = new ArrayList();

  private boolean hasMore;

  public final String getMsg() {
    return this.msg == null ? "" : this.msg;
  }

  public final void setMsg(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.msg = value;
  }

  public final List<ZaltalinDiscoveryFeedVO> getFeedList() {
    // A null feedList gives a new empty list on each call; it is not stored, so additions to it
    // are lost.
    return this.feedList == null ?  (List)(new ArrayList()) : this.feedList;
  }

  /**
   * Stores the list by reference, so later changes by the caller appear here.
   */
  public final void setFeedList(List<ZaltalinDiscoveryFeedVO> value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.feedList = value;
  }

  public final boolean getHasMore() {
    return this.hasMore;
  }

  public final void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }
}
