/*
 * Adapts UrlUtils.ReportListener to PvManager: each report call forwards all eight arguments
 * unchanged to the shared PvManager's pv method.
 */
package com.sankuai.meituan.android.knb.report;

import android.content.Context;

import com.dianping.titans.util.UrlUtils;

public final class PvReportAdapter implements UrlUtils.ReportListener {
    private PvManager reporter;

    public PvReportAdapter(Context context) {
        // Passing the application context keeps the singleton from holding the caller's context.
        // The default interval applies only if no instance exists yet.
        this.reporter = PvManager.getInstance(context.getApplicationContext());
    }

    @Override
    public void report(long delay, String bid, int code, int sslcode, int waitcount, int retry, int vulnerability, int sslLoadStrategy) {
        if (this.reporter != null) {
            this.reporter.pv(delay, bid, code, sslcode, waitcount, retry, vulnerability, sslLoadStrategy);
        }
    }
}
