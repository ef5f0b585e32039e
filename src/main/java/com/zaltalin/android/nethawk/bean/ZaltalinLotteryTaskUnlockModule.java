/*
 * Wraps an int code, a message and a ZaltalinLotteryTaskUnlockVO payload. getMsg maps null to "",
 * but getData can return null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryTaskUnlockModule implements Serializable {
   private int code;
   private ZaltalinLotteryTaskUnlockVO data;
   private String msg = "";

   public final int getCode() {
      return this.code;
   }

   public final void setCode(int code) {
      this.code = code;
   }

   /**
    * Null until setData is called, so check it before calling getShareInfo or getAlertInfo.
    */
   public final ZaltalinLotteryTaskUnlockVO getData() {
      return this.data;
   }

   public final void setData(ZaltalinLotteryTaskUnlockVO data) {
      this.data = data;
   }

   public final String getMsg() {
      String result = this.msg;
      if(this.msg == null) {
         result = "";
      }

      return result;
   }

   public final void setMsg(String value) {
      this.msg = value;
   }
}
