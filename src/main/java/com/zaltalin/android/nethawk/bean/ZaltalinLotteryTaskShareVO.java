/*
 * Holds two share URLs as strings. Each getter returns "" when its field is null, so a caller can
 * use isEmpty() to tell whether a link was supplied.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryTaskShareVO implements Serializable {
   private String lineShareUrl = "";
   private String fbShareUrl = "";

   public final String getLineShareUrl() {
      String result = this.lineShareUrl;
      if(this.lineShareUrl == null) {
         result = "";
      }

      return result;
   }

   public final void setLineShareUrl(String value) {
      this.lineShareUrl = value;
   }

   public final String getFbShareUrl() {
      String result = this.fbShareUrl;
      if(this.fbShareUrl == null) {
         result = "";
      }

      return result;
   }

   public final void setFbShareUrl(String value) {
      this.fbShareUrl = value;
   }
}
