/*
 * Joins a ZaltalinLotteryTaskShareVO and a ZaltalinLotteryTaskAlertVO. Neither getter has a null
 * fallback, so either may return null, and callers must check before use.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryTaskUnlockVO implements Serializable {
   private ZaltalinLotteryTaskShareVO shareInfo;
   private ZaltalinLotteryTaskAlertVO alertInfo;

   public final ZaltalinLotteryTaskShareVO getShareInfo() {
      return this.shareInfo;
   }

   public final void setShareInfo(ZaltalinLotteryTaskShareVO shareInfo) {
      this.shareInfo = shareInfo;
   }

   public final ZaltalinLotteryTaskAlertVO getAlertInfo() {
      return this.alertInfo;
   }

   public final void setAlertInfo(ZaltalinLotteryTaskAlertVO alertInfo) {
      this.alertInfo = alertInfo;
   }
}
