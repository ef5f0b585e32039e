/*
 * Receives React logging callbacks through a lazily created singleton. Only render times are acted
 * on: each is forwarded under its page name to both the exception monitor and the metric reporter.
 * Every other callback does nothing.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.log.ReactLogger;
import com.meituan.android.mrn.monitor.ExceptionMonitor;
import com.meituan.android.mrn.monitor.MetricReporter;

public class ReactLogReporter implements ReactLogger {

    private static volatile ReactLogReporter instance;

    /**
     * Creation is synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized ReactLogReporter getInstance() {
        if (instance == null) {
            instance = new ReactLogReporter();
        }
        return instance;
    }

    @Override
    public void logNodeCount(String reactPageName, int leavesCount, int tiedAdapterItemCount) {

    }

    // 上报页面耗时
    @Override
    public void logRenderTime(String reactPageName, long reactPageRenderTime) {
        ExceptionMonitor.getInstance().reportRenderTime(reactPageName, reactPageRenderTime);
        MetricReporter.reportNamedTime(reactPageName, reactPageRenderTime);
    }

    @Override
    public void log(String eventCategory, String eventName) {

    }

    @Override
    public void log(String eventCategory, String eventName, String details) {

    }

    @Override
    public void log(String eventCategory, String eventName, String details, String ext) {

    }

    @Override
    public void logWarning(String reactPageName, String warning, String category) {

    }

    @Override
    public void logError(String reactPageName, String error, String category) {

    }
}
