/*
 * Holds four display strings: description, title, button text and picture URL. Every getter turns
 * a stored null into "", and every setter keeps the value as given, so a field may hold null while
 * readers never see it.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryTaskAlertVO implements Serializable {
   private String taskDesc = "";
   private String taskTitle = "";
   private String taskBtnText = "";
   private String taskPicUrl = "";

   public final String getTaskDesc() {
      String result = this.taskDesc;
      if(this.taskDesc == null) {
         result = "";
      }

      return result;
   }

   public final void setTaskDesc(String value) {
      this.taskDesc = value;
   }

   public final String getTaskTitle() {
      String result = this.taskTitle;
      if(this.taskTitle == null) {
         result = "";
      }

      return result;
   }

   public final void setTaskTitle(String value) {
      this.taskTitle = value;
   }

   public final String getTaskBtnText() {
      String result = this.taskBtnText;
      if(this.taskBtnText == null) {
         result = "";
      }

      return result;
   }

   public final void setTaskBtnText(String value) {
      this.taskBtnText = value;
   }

   public final String getTaskPicUrl() {
      // For example, a bean never given setTaskPicUrl returns "" from its initializer, and one
      // given setTaskPicUrl(null) also returns "" through this check.
      String result = this.taskPicUrl;
      if(this.taskPicUrl == null) {
         result = "";
      }

      return result;
   }

   public final void setTaskPicUrl(String value) {
      this.taskPicUrl = value;
   }
}
