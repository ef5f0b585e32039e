/*
 * Holds a feed comment summary: a subtitle, reply and bang counts, a text form of the bang count,
 * a comment id and a hasBanged flag. numBang and numBangDesc are separate fields, so changing one
 * leaves the other as it was. String getters map null to "" and String setters reject null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryFeedCommentVO implements Serializable {

  private String subtitle = "";

  private int numReplies;

  /**
   * Plain int with no bounds check; a negative value, or one that differs from numBangDesc, is
   * stored as given.
   */
  private int numBang;
  private String numBangDesc = "";

  private int commentId;

  private boolean hasBanged;

  public final String getSubtitle() {
    return this.subtitle == null ? "" : this.subtitle;
  }

  public final void setSubtitle(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.subtitle = value;
  }

  public final int getNumReplies() {
    return this.numReplies;
  }

  public final void setNumReplies(int value) {
    this.numReplies = value;
  }

  public final int getNumBang() {
    return this.numBang;
  }

  public final void setNumBang(int value) {
    this.numBang = value;
  }

  public final String getNumBangDesc() {
    return this.numBangDesc == null ? "" : this.numBangDesc;
  }

  public final void setNumBangDesc(String value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.numBangDesc = value;
  }

  public final int getCommentId() {
    return this.commentId;
  }

  public final void setCommentId(int value) {
    this.commentId = value;
  }

  public final boolean getHasBanged() {
    return this.hasBanged;
  }

  public final void setHasBanged(boolean value) {
    this.hasBanged = value;
  }
}
