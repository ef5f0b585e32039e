/*
 * Provides small helpers for Android text and views: one appends text with spans that cover only
 * the new text, and the others switch a view's visibility.
 */
package tw.com.zaltalin.android.custom.navigation;

import android.text.SpannableStringBuilder;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt
{
  public static final SpannableStringBuilder appendSpans(SpannableStringBuilder builder, CharSequence text, Object[] spans, int flags)
  {
    Intrinsics.checkParameterIsNotNull(builder, "receiver$0");
    Intrinsics.checkParameterIsNotNull(text, "text");
    Intrinsics.checkParameterIsNotNull(spans, "spans");
    // start is read before the append, so each span covers exactly the new text; appending "cd" to
    // "ab" gives start 2 and end 4.
    int start = builder.length();
    builder.append(text);
    int count = spans.length;
    int i = 0;
    while (i < count)
    {
      builder.setSpan(spans[i], start, builder.length(), flags);
      i += 1;
    }
    return builder;
  }

  public static SpannableStringBuilder appendSpans$default(SpannableStringBuilder builder, CharSequence text, Object[] spans, int flags, int mask, Object marker)
  {
    // When bit 4 of the mask is set, flags become 33 (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE), so text
    // inserted at either edge stays outside the spans.
    return appendSpans(builder, text, spans, (mask & 4) != 0 ? 33 : flags);
  }

  public static final void hide(View view)
  {
    Intrinsics.checkParameterIsNotNull(view, "receiver$0");
    // 8 is View.GONE, which hides the view and frees its layout space, unlike makeInvisible's 4
    // (View.INVISIBLE), which keeps the space.
    view.setVisibility(8);
  }

  public static final void makeInvisible(View view)
  {
    Intrinsics.checkParameterIsNotNull(view, "receiver$0");
    view.setVisibility(4);
  }

  public static final void show(View view)
  {
    Intrinsics.checkParameterIsNotNull(view, "receiver$0");
    view.setVisibility(0);
  }
}
