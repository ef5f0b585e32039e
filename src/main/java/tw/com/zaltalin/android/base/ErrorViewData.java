/*
 * Value holder that describes an error screen: an optional title, an error title and subtitle, an
 * image resource, command text and a no-argument callback. The six-argument constructor rejects
 * null for every reference field except title. The mask constructor lets callers leave out any
 * subset of arguments and fills in defaults. equals, hashCode and toString cover all six fields,
 * so two instances match only when every field, the callback included, is equal.
 */
package tw.com.zaltalin.android.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import tw.com.zaltalin.ipeenapp.R;

public final class ErrorViewData {
   private String command;
   private Function0<Unit> func;
   private String errorSubTitle;
   private String errorTitle;
   private int imageSrc;
   private String title;

   public ErrorViewData() {
      // Mask 63 sets all six bits, so every field takes its default: a null title, empty strings,
      // the list_null drawable and the shared no-op callback.
      this((String)null, (String)null, (String)null, 0, (String)null, (Function0)null, 63, (DefaultConstructorMarker)null);
   }

   public ErrorViewData(String title, String errorTitle, String errorSubTitle, int imageSrc, String command, Function0<Unit> func) {
      Intrinsics.checkParameterIsNotNull(errorTitle, "errorTitle");
      Intrinsics.checkParameterIsNotNull(errorSubTitle, "errorSubTitle");
      Intrinsics.checkParameterIsNotNull(command, "command");
      Intrinsics.checkParameterIsNotNull(func, "func");
      this.title = title;
      this.errorTitle = errorTitle;
      this.errorSubTitle = errorSubTitle;
      this.imageSrc = imageSrc;
      this.command = command;
      this.func = func;
   }

   // defaultMask 中置位的参数改用默认值
   public ErrorViewData(String title, String errorTitle, String errorSubTitle, int imageSrc, String command, Function0 func, int defaultMask, DefaultConstructorMarker marker) {
      // Bit 1 is title, 2 error title, 4 subtitle, 8 image, 16 command and 32 callback. For
      // example, mask 40 (8+32) keeps the given title, texts and command but uses list_null and
      // the no-op callback.
      this((defaultMask & 1) != 0 ? (String)null : title,
              (defaultMask & 2) != 0 ? "" : errorTitle,
              (defaultMask & 4) != 0 ? "" : errorSubTitle,
              (defaultMask & 8) != 0 ? R.drawable.list_null : imageSrc,
              (defaultMask & 16) != 0 ? "" : command,
              (defaultMask & 32) != 0 ? (Function0)ErrorViewDataDefaultFunc.INSTANCE : func);
   }

   public final String getTitle() {
      return this.title;
   }

   /**
    * Of the setters, only this one accepts null.
    */
   public final void setTitle(String title) {
      this.title = title;
   }

   public final String getErrorTitle() {
      return this.errorTitle;
   }

   public final void setErrorTitle(String errorTitle) {
      Intrinsics.checkParameterIsNotNull(errorTitle, "<set-?>");
      this.errorTitle = errorTitle;
   }

   public final String getErrorSubTitle() {
      return this.errorSubTitle;
   }

   public final void setErrorSubTitle(String value) {
      Intrinsics.checkParameterIsNotNull(value, "<set-?>");
      this.errorSubTitle = value;
   }

   public final int getImageSrc() {
      return this.imageSrc;
   }

   public final void setImageSrc(int resId) {
      this.imageSrc = resId;
   }

   public final String getCommand() {
      return this.command;
   }

   public final Function0<Unit> getFunc(){
      return this.func;
   }

   @Override
   public boolean equals(Object other) {
      // The same instance returns true at once; otherwise the other object must be an
      // ErrorViewData with each field equal, where null equals null.
      if (this != other) {
         if (other instanceof ErrorViewData) {
            ErrorViewData data = (ErrorViewData)other;
            if (Intrinsics.areEqual(this.title, data.title) && Intrinsics.areEqual(this.errorTitle, data.errorTitle)
                    && Intrinsics.areEqual(this.errorSubTitle, data.errorSubTitle) && this.imageSrc == data.imageSrc
                    && Intrinsics.areEqual(this.command, data.command) && Intrinsics.areEqual(this.func, data.func)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      String title = this.title;
      int result = (title != null ? title.hashCode() : 0) * 31;
      String errorTitle = this.errorTitle;
      result = (result + (errorTitle != null ? errorTitle.hashCode() : 0)) * 31;
      String errorSubTitle = this.errorSubTitle;
      // Each field's hash is added and the running total multiplied by 31, with imageSrc added as
      // a plain int; null fields add 0, in line with the null-tolerant equals.
      result = ((result + (errorSubTitle != null ? errorSubTitle.hashCode() : 0)) * 31 + this.imageSrc) * 31;
      String command = this.command;
      result = (result + (command != null ? command.hashCode() : 0)) * 31;
      Function0<Unit> func = this.func;
      return result + (func != null ? func.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "ErrorViewData(title=" + this.title + ", errorTitle=" + this.errorTitle + ", errorSubTitle=" + this.errorSubTitle
              + ", imageSrc=" + this.imageSrc + ", command=" + this.command + ", func=" + this.func + ")";
   }

}
