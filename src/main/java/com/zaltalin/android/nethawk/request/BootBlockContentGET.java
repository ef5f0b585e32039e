/*
 * Fetches boot block content with GET /poi/bootblock as a BootBlockResponse Observable. observe
 * creates a Retrofit proxy of Service and sends the header and query maps, neither of which this
 * class fills. The work runs on the io scheduler, with emissions on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.BootBlockResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class BootBlockContentGET implements ApiRequest<BootBlockResponse> {

    private HashMap<String, String> queryMap = new HashMap();

    private final Map<String, String> getQueryMap() {
        return queryMap;
    }

    private HashMap<String, String> headerMap = new HashMap();

    @Override
    public Observable<BootBlockResponse> observe(Retrofit retrofit) {
        // Throws an exception naming the parameter when retrofit is null, before the proxy is
        // made.
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<BootBlockResponse> observable = retrofit.create(Service.class)
                .execute(headerMap, getQueryMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Throws if the chain is null, quoting the expression.
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        @GET("/poi/bootblock")
        Observable<BootBlockResponse> execute(@HeaderMap Map<String, String> headers,
                                              @QueryMap Map<String, String> params);

    }

}
