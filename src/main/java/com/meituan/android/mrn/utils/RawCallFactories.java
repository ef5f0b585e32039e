/*
 * Lazily builds one shared RawCall.Factory backed by a default OkHttp client with the traffic hook
 * installed, and returns that same factory to every later caller.
 */
package com.meituan.android.mrn.utils;

import okhttp3.OkHttpClient;
import com.meituan.metrics.traffic.hook.ClientTrafficHook;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class RawCallFactories {
    private static RawCall.Factory factory;

    public static RawCall.Factory getFactory() {
        if (factory == null) {
            synchronized (RawCallFactories.class) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from each building a client and factory.
                if (factory == null) {
                    // 创建默认的okhttp实例
                    OkHttpClient.Builder client = new OkHttpClient.Builder();
                    // The hook runs on the builder before build(), so whatever it configures is
                    // part of the client the factory wraps.
                    ClientTrafficHook.install(client);
                    // 用okhttp实例创建callfactory
                    factory = OkHttpCallFactory.create(client.build());
                }
            }
        }
        return factory;
    }
}
