/*
 * Debug rule for a URL that could not be forwarded. It is never suppressed, uses the shared
 * default tag, and its message is a fixed prefix followed by the URL.
 */
package tw.com.zaltalin.android.debug.rules.url;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.debug.rules.DebugRule;
import tw.com.zaltalin.android.debug.tag.DebugTag;

public final class UrlFailureRule implements DebugRule<String> {
   private String url;
   private Context context;

   @Override
   public boolean isSuppressed() {
      return false;
   }

   @Override
   public String getMessage() {
      // The URL exactly as passed to the constructor, appended after the fixed prefix.
      return "轉發失敗：" + this.url;
   }

   @Override
   public Context getContext() {
      return this.context;
   }

   @Override
   public DebugTag getTag() {
      return DebugTag.Companion.getInstance();
   }

   public UrlFailureRule(Context context, String url) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(url, "url");
      this.url = url;
      this.context = context;
   }
}
