// Stand-in for the metrics SDK's OkHttp traffic count: adds each exchange's bytes to today's totals in the "metrics_traffic" preferences.
package com.meituan.metrics.traffic.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.util.DateUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpTrafficMonitor {
    public static void monitor(OkHttpClient.Builder builder) {
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                long up = chain.request().body() == null ? 0 : chain.request().body().contentLength();
                long down = response.body() == null ? 0 : response.body().contentLength();
                add(Math.max(up, 0), Math.max(down, 0));
                return response;
            }
        });
    }

    private static synchronized void add(long up, long down) {
        Context context = Metrics.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("metrics_traffic", Context.MODE_PRIVATE);
        long today = DateUtil.getToday();
        prefs.edit().putLong(today + "_up", prefs.getLong(today + "_up", 0) + up)
                .putLong(today + "_down", prefs.getLong(today + "_down", 0) + down).apply();
    }
}
