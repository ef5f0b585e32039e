/*
 * Carries an int code, a message and a String payload rather than a nested object. Both string
 * getters replace null with an empty string, so through getData a caller cannot tell a null
 * payload from an empty one.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUserProfileEditResponse implements Serializable {
   private int code;
   private String msg;
   private String data;

   public ZaltalinUserProfileEditResponse() {
      this.msg = "";
      this.data = "";
   }

   public final int getCode() {
      return this.code;
   }

   public final void setCode(int code) {
      this.code = code;
   }

   public final String getMsg() {
      return this.msg == null ? "" : this.msg;
   }

   public final void setMsg(String value) {
      this.msg = value;
   }

   public final String getData() {
      return this.data == null ? "" : this.data;
   }

   public final void setData(String value) {
      this.data = value;
   }
}
