// Stand-in for the monitor library's report addresses, on the monitor host the app's host table names (catdot).
package com.dianping.monitor.report;

class ServerUrls {
    private static final String HOST = "https://catdot.dianping.com";

    /** Ends in "?": the caller appends the query. */
    static String getDnsReportUrl() {
        return HOST + "/monitor/dns?";
    }

    static String getMetricReportUrl() {
        return HOST + "/monitor/metric";
    }
}
