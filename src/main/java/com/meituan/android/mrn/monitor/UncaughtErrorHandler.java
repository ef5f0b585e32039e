/*
 * Handles an uncaught thread exception by printing its stack trace and then making the top page
 * visible; it does not rethrow.
 */
package com.meituan.android.mrn.monitor;

import com.meituan.android.mrn.utils.PageViewUtil;

public class UncaughtErrorHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        PageViewUtil.ensureTopPageVisible();
    }
}
