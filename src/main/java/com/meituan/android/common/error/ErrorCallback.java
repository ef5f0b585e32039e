/*
 * Contract for receiving a throwable passed on by ErrorReporter.
 */
package com.meituan.android.common.error;

public abstract interface ErrorCallback
{
  public abstract void onError(Throwable paramThrowable);
}
