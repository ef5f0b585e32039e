/*
 * Builds a GET to /ugc/discovery/topbanner that returns a ZaltalinDiscoveryTopBannerResponse, with
 * cityId as its one optional query value. observe fills the query map through buildQueryParams. It
 * returns a Retrofit Observable that subscribes on the IO scheduler and emits on the Android main
 * thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinDiscoveryTopBannerResponse;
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

public final class DiscoveryTopBannerGET implements ApiRequest<ZaltalinDiscoveryTopBannerResponse> {

    private HashMap<String, String> headers = new HashMap<>();

    private HashMap<String, String> queryParams = new HashMap<>();

    private Integer cityId;

    /**
     * Adds cityId only when it is non-null, so 12 becomes cityId=12. Since the map is a field,
     * that entry stays for any later observe call.
     */
    private final Map<String, String> buildQueryParams() {
        if (cityId != null) {
            queryParams.put("cityId", String.valueOf(cityId));
        }

        return queryParams;
    }

    @Override
    public Observable<ZaltalinDiscoveryTopBannerResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ZaltalinDiscoveryTopBannerResponse> observable = retrofit.create(Service.class).execute(headers, buildQueryParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Throws if the chain returned null; the string argument is only the error message.
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {
        @GET("/ugc/discovery/topbanner")
        Observable<ZaltalinDiscoveryTopBannerResponse> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);
    }
}
