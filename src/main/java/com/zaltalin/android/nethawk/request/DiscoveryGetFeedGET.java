/*
 * Builds a GET to /ugc/discovery/feed that returns a ZaltalinDiscoveryFeedResponse, with cityId,
 * direction and feedItemIndex as optional query values. observe fills the query map from the
 * non-null fields through buildQueryParams. It passes that map and the header map to a Retrofit
 * Service, subscribing on the IO scheduler and delivering on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinDiscoveryFeedResponse;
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

public final class DiscoveryGetFeedGET implements ApiRequest<ZaltalinDiscoveryFeedResponse> {

    private HashMap<String, String> headers = new HashMap<>();

    private HashMap<String, String> queryParams = new HashMap<>();

    private Integer cityId;

    /**
     * Sent as given, since String.valueOf of a non-null String is the same text.
     */
    private String direction;

    private Integer feedItemIndex;

    /**
     * Each non-null field adds one key; cityId 1, direction null and feedItemIndex 20 give
     * cityId=1 and feedItemIndex=20.
     */
    private final Map<String, String> buildQueryParams() {
        if (cityId != null) {
            queryParams.put("cityId", String.valueOf(cityId));
        }
        if (direction != null) {
            queryParams.put("direction", String.valueOf(direction));
        }
        if (feedItemIndex != null) {
            queryParams.put("feedItemIndex", String.valueOf(feedItemIndex));
        }

        return queryParams;
    }

    @Override
    public Observable<ZaltalinDiscoveryFeedResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // create builds the Service from its @GET annotation each time observe is called.
        Observable<ZaltalinDiscoveryFeedResponse> observable = retrofit.create(Service.class).execute(headers, buildQueryParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {
        @GET("/ugc/discovery/feed")
        Observable<ZaltalinDiscoveryFeedResponse> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);
    }
}
