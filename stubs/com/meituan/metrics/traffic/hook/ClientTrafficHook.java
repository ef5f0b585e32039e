// Stand-in for the Metrics SDK traffic hook: counts the client's traffic through OkHttpTrafficMonitor.
package com.meituan.metrics.traffic.hook;

import com.meituan.metrics.traffic.okhttp.OkHttpTrafficMonitor;

import okhttp3.OkHttpClient;

public final class ClientTrafficHook {
    private ClientTrafficHook() {
    }

    public static void install(OkHttpClient.Builder builder) {
        OkHttpTrafficMonitor.monitor(builder);
    }
}
