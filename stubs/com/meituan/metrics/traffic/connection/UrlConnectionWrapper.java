// Stand-in for the metrics SDK's URLConnection traffic wrapper: hands the connection back unmeasured.
package com.meituan.metrics.traffic.connection;

import java.net.URLConnection;

public class UrlConnectionWrapper {
    public static URLConnection wrap(URLConnection connection) {
        return connection;
    }
}
