/*
 * Pairs an int code and a message with a ZaltalinUniversalMetadataVO payload. The message getter
 * reads null as an empty string. getData gives back whatever was last set, so it is null on a new
 * instance and callers must check it.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUniversalMetadataModule implements Serializable {
   private int code;
   private ZaltalinUniversalMetadataVO data;
   private String msg;

   public ZaltalinUniversalMetadataModule() {
      this.msg = "";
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

   public final ZaltalinUniversalMetadataVO getData() {
      return this.data;
   }

   public final void setData(ZaltalinUniversalMetadataVO data) {
      this.data = data;
   }
}
