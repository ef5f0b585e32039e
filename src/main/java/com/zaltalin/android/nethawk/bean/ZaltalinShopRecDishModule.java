/*
 * Pairs an int code and a message with a ZaltalinShopRecDishVO payload. getMsg turns a null
 * message into an empty string, while getData may return null, so callers check it before use;
 * code reads 0 until set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinShopRecDishModule implements Serializable {
   private int code;
   private ZaltalinShopRecDishVO data;
   private String msg;

   public ZaltalinShopRecDishModule() {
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

   public final ZaltalinShopRecDishVO getData() {
      return this.data;
   }

   public final void setData(ZaltalinShopRecDishVO data) {
      this.data = data;
   }
}
