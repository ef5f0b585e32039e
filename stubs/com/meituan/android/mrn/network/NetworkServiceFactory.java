// Stand-in for MRN's network service factory: requests pass the app's registered MRN interceptors,
// then go out through the app's own call factory.
package com.meituan.android.mrn.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.module.MRNRequestInterceptor;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.android.network.CallFactoryHolder;

public final class NetworkServiceFactory {
    private static final String DEFAULT_BASE_URL = "https://capi.zaltalin.com.tw/";

    private NetworkServiceFactory() {
    }

    public static NetworkService create(Context context, String channel, String baseUrl) {
        final RawCall.Factory appFactory = CallFactoryHolder.provider.getOrCreateCallFactory(context);
        final List<Interceptor> interceptors = new ArrayList<>();
        for (MRNRequestInterceptor provider : ServiceLoader.load(MRNRequestInterceptor.class, channel)) {
            interceptors.addAll(provider.getInterceptors());
        }
        RawCall.Factory factory = new RawCall.Factory() {
            @Override
            public RawCall get(final Request request) {
                return new RawCall() {
                    private volatile RawCall current;

                    @Override
                    public RawResponse execute() throws IOException {
                        return proceed(0, request);
                    }

                    private RawResponse proceed(final int index, final Request next) throws IOException {
                        if (index == interceptors.size()) {
                            current = appFactory.get(next);
                            return current.execute();
                        }
                        return interceptors.get(index).intercept(new Interceptor.Chain() {
                            @Override
                            public Request request() {
                                return next;
                            }

                            @Override
                            public RawResponse proceed(Request changed) throws IOException {
                                return next(index + 1, changed);
                            }
                        });
                    }

                    private RawResponse next(int index, Request changed) throws IOException {
                        return proceed(index, changed);
                    }

                    @Override
                    public void cancel() {
                        if (current != null) {
                            current.cancel();
                        }
                    }
                };
            }
        };
        return new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? DEFAULT_BASE_URL : baseUrl)
                .callFactory(factory)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NetworkService.class);
    }
}
