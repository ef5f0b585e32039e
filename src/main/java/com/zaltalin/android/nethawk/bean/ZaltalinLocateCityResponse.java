/*
 * Wraps an int code, a message and one ZaltalinLocateCity payload in a serializable bean. getMsg
 * never returns null, but getData returns whatever was set and is null on a new instance, so check
 * it before reading.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLocateCityResponse implements Serializable {
   private int code;
   private ZaltalinLocateCity data;
   private String msg = "";

   public final int getCode() {
      return this.code;
   }

   public final void setCode(int code) {
      this.code = code;
   }

   public final ZaltalinLocateCity getData() {
      return this.data;
   }

   public final void setData(ZaltalinLocateCity data) {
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
