/*
 * Describes one debug report: its tag, context, message text and suppressed flag.
 */
package tw.com.zaltalin.android.debug.rules;

import android.content.Context;

import tw.com.zaltalin.android.debug.tag.DebugTag;

public interface DebugRule<T> {
   DebugTag getTag();

   Context getContext();

   String getMessage();

   boolean isSuppressed();
}
