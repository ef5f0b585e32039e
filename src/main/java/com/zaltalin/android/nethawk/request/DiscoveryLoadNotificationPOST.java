/*
 * Requests a ZaltalinDiscoveryFeedResponse with an optional cityId in the query string and sends
 * no body. observe runs buildQueryParams, then creates the Service with Retrofit and returns its
 * Observable. That Observable subscribes on the IO scheduler and delivers on the Android main
 * thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinDiscoveryFeedResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a POST to /ugc/discovery/notification, the same path DiscoveryGetNotificationGET reads
 * with GET. The reply is parsed as ZaltalinDiscoveryFeedResponse, the type DiscoveryGetFeedGET also
 * uses.
 */
public final class DiscoveryLoadNotificationPOST implements ApiRequest<ZaltalinDiscoveryFeedResponse> {

    private HashMap<String, String> headers = new HashMap<>();

    private HashMap<String, String> queryParams = new HashMap<>();

    private Integer cityId;

    /**
     * Puts cityId only when it is non-null, so 3 gives cityId=3. The map is a field, so a key put
     * once is kept for later observe calls.
     */
    private final Map<String, String> buildQueryParams() {
        if (cityId != null) {
            queryParams.put("cityId", String.valueOf(cityId));
        }

        return queryParams;
    }

    @Override
    public Observable<ZaltalinDiscoveryFeedResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ZaltalinDiscoveryFeedResponse> observable = retrofit.create(Service.class).execute(headers, buildQueryParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {
        /**
         * The method is POST with only header and query maps, so the query string carries all the
         * data.
         */
        @POST("/ugc/discovery/notification")
        Observable<ZaltalinDiscoveryFeedResponse> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);
    }
}
