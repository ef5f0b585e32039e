/*
 * Wraps a tag string; the companion hands out one shared default tag built from a fixed label.
 */
package tw.com.zaltalin.android.debug.tag;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DebugTag {
   public static final DebugTag.Companion Companion = new DebugTag.Companion((DefaultConstructorMarker)null);
   /**
    * Must stay declared above DEFAULT: static fields initialize in textual order, and a null label
    * would fail the constructor's null check.
    */
   private static String label = "ReviewApp.URL轉發失敗";
   private static final DebugTag DEFAULT = new DebugTag(label);
   private String value;

   public static final DebugTag getDefault() {
      return DEFAULT;
   }

   public final String getValue() {
      return this.value;
   }

   public DebugTag(String value) {
      Intrinsics.checkParameterIsNotNull(value, "value");
      this.value = value;
   }

   public static final class Companion {
      public final DebugTag getInstance() {
         return DebugTag.getDefault();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
