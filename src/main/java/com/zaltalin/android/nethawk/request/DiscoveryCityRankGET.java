/*
 * Builds a GET to /ugc/discovery/cityrank for a ZaltalinDiscoveryCityRankResponse.
 * buildQueryParams adds cityId and tabId to the query map only when they are non-null. observe
 * sends that map and the header map through a Retrofit-generated Service, subscribing on the IO
 * scheduler and delivering on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinDiscoveryCityRankResponse;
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

public final class DiscoveryCityRankGET implements ApiRequest<ZaltalinDiscoveryCityRankResponse> {

    private HashMap<String, String> headers = new HashMap<>();

    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Null means the parameter is left out of the request.
     */
    private Integer cityId;

    private Integer tabId;

    /**
     * Either value may be absent; cityId 10 with tabId null gives only cityId=10.
     */
    private final Map<String, String> buildQueryParams() {
        if (cityId != null) {
            queryParams.put("cityId", String.valueOf(cityId));
        }
        if (tabId != null) {
            queryParams.put("tabId", String.valueOf(tabId));
        }

        return queryParams;
    }

    @Override
    public Observable<ZaltalinDiscoveryCityRankResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // The same queryParams object is passed each time, so entries from an earlier observe call
        // are still present.
        Observable<ZaltalinDiscoveryCityRankResponse> observable = retrofit.create(Service.class).execute(headers, buildQueryParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {
        @GET("/ugc/discovery/cityrank")
        Observable<ZaltalinDiscoveryCityRankResponse> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);
    }
}
