/*
 * Builds a GET to /ugc/discovery/notification that returns a
 * ZaltalinDiscoveryNotificationResponse, with cityId as its single optional query value. observe
 * fills the query map through buildQueryParams. It returns a Retrofit Observable that subscribes
 * on the IO scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinDiscoveryNotificationResponse;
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

public final class DiscoveryGetNotificationGET implements ApiRequest<ZaltalinDiscoveryNotificationResponse> {

    private HashMap<String, String> headers = new HashMap<>();

    private HashMap<String, String> queryParams = new HashMap<>();

    private Integer cityId;

    /**
     * Adds cityId only when it is non-null, so 7 becomes cityId=7. A key put once stays in the map
     * for later calls.
     */
    private final Map<String, String> buildQueryParams() {
        if (cityId != null) {
            queryParams.put("cityId", String.valueOf(cityId));
        }

        return queryParams;
    }

    @Override
    public Observable<ZaltalinDiscoveryNotificationResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // The header and query maps go by reference to the generated Service, which takes its path
        // from the @GET annotation.
        Observable<ZaltalinDiscoveryNotificationResponse> observable = retrofit.create(Service.class).execute(headers, buildQueryParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {
        @GET("/ugc/discovery/notification")
        Observable<ZaltalinDiscoveryNotificationResponse> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);
    }
}
