/*
 * Forwards a throwable to the callback if one is set. Anything the callback throws is printed
 * rather than propagated.
 */
package com.meituan.android.common.error;

public class ErrorReporter
{
  private static boolean enabled = true;
  private static ErrorCallback callback;

  public static void report(Throwable paramThrowable)
  {
    if (callback != null)
    {
      try
      {
        callback.onError(paramThrowable);
      } catch (Throwable localThrowable) {
        localThrowable.printStackTrace();
      }
    }
  }
}
