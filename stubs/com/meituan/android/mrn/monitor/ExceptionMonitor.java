// Stand-in for MRN's exception and load monitor, which reports bundle loads and errors to the maker's
// service: that service isn't here, so it reports nothing.
package com.meituan.android.mrn.monitor;

import android.content.Context;

public final class ExceptionMonitor {
    private static final ExceptionMonitor INSTANCE = new ExceptionMonitor();

    private ExceptionMonitor() {
    }

    public static void init(Context context) {
    }

    public static ExceptionMonitor getInstance() {
        return INSTANCE;
    }

    public ExceptionMonitor setBundleName(String bundleName) {
        return this;
    }

    public ExceptionMonitor setModuleName(String moduleName) {
        return this;
    }

    public ExceptionMonitor setVersion(String version) {
        return this;
    }

    public ExceptionMonitor setSuccess(boolean success) {
        return this;
    }

    public ExceptionMonitor setResult(boolean result) {
        return this;
    }

    public ExceptionMonitor getMonitor(com.meituan.android.mrn.engine.MRNInstance instance) {
        return this;
    }

    public void onFatalError() {
    }

    public void onSoftError() {
    }

    public void reportRenderTime(String pageName, long renderTime) {
    }

    public void reportPushUpdateTime(long pushTime) {
    }

    public void recordTime(String bundleName, String version, long time) {
    }
}
