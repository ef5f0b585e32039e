/*
 * Fetches a banner with GET /poi/collect/getbanner and returns it as an
 * AppKitBannerForCollectResponse Observable. observe creates the Service proxy and sends the
 * header and query maps, which nothing in this class fills. The work moves to the io scheduler,
 * and results arrive on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.AppKitBannerForCollectResponse;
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

public final class AppKitBannerGET implements ApiRequest<AppKitBannerForCollectResponse> {

    private HashMap<String, String> queryMap = new HashMap();

    private final Map<String, String> getQueryMap() {
        return queryMap;
    }

    private HashMap<String, String> headerMap = new HashMap();

    @Override
    public Observable<AppKitBannerForCollectResponse> observe(Retrofit retrofit) {
        // Throws with the parameter name if retrofit is null, before any proxy is created.
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<AppKitBannerForCollectResponse> observable = retrofit.create(Service.class)
                .execute(headerMap, getQueryMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Throws if the chain result is null, using the expression text as the message.
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        @GET("/poi/collect/getbanner")
        Observable<AppKitBannerForCollectResponse> execute(@HeaderMap Map<String, String> headers,
                                                           @QueryMap Map<String, String> params);

    }

}
