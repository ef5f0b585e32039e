/*
 * Builds a GET to /ugc/discovery/promoteduser that returns a ZaltalinDiscoveryPromotedUserResponse
 * and has no query values of its own. observe passes the header map and the query map, which
 * buildQueryParams returns unchanged, to a Retrofit-generated Service. The resulting Observable
 * subscribes on the IO scheduler and delivers on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinDiscoveryPromotedUserResponse;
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

public final class DiscoveryPromotedUserGET implements ApiRequest<ZaltalinDiscoveryPromotedUserResponse> {

    private HashMap<String, String> headers = new HashMap<>();

    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Returns the field map as it is; nothing in this class puts entries in it.
     */
    private final Map<String, String> buildQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinDiscoveryPromotedUserResponse> observe(Retrofit retrofit) {
        // Rejects a null retrofit before create is called.
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ZaltalinDiscoveryPromotedUserResponse> observable = retrofit.create(Service.class).execute(headers, buildQueryParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {
        @GET("/ugc/discovery/promoteduser")
        Observable<ZaltalinDiscoveryPromotedUserResponse> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);
    }
}
