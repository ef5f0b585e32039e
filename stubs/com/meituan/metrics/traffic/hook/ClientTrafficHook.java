// Stand-in for the Metrics SDK traffic hook: the OkHttp client is left as it is; no traffic statistics are kept.
package com.meituan.metrics.traffic.hook;

import okhttp3.OkHttpClient;

public final class ClientTrafficHook {
    private ClientTrafficHook() {
    }

    public static void install(OkHttpClient.Builder builder) {
    }
}
