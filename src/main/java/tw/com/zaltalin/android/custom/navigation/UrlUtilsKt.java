/*
 * Tests whether a string is an http or https URL that contains no whitespace.
 */
package tw.com.zaltalin.android.custom.navigation;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class UrlUtilsKt
{
  public static final boolean isHttpUrl(String url)
  {
    Intrinsics.checkParameterIsNotNull(url, "receiver$0");
    return Pattern.compile("http(s)?://[^\\s]+").matcher((CharSequence)url).matches();
  }
}
