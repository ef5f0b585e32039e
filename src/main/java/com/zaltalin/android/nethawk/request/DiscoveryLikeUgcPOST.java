/*
 * Builds a POST to /ugc/discovery/likeugc that carries its data, ugcId and type, in the query
 * string rather than a body. Callers set both through the setters. observe then turns the non-null
 * ones into query entries and returns a Retrofit Observable for the
 * ZaltalinDiscoveryLikeUgcResponse, subscribing on the IO scheduler and emitting on the Android
 * main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinDiscoveryLikeUgcResponse;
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

public final class DiscoveryLikeUgcPOST implements ApiRequest<ZaltalinDiscoveryLikeUgcResponse> {

    private HashMap<String, String> headers = new HashMap<>();

    private HashMap<String, String> queryParams = new HashMap<>();

    private Integer ugcId;

    private String type;

    public void setUgcId(Integer ugcId) {
        this.ugcId = ugcId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * ugcId 55 and type set to some string s give ugcId=55 and type=s. A null field is left out,
     * and keys from earlier calls remain.
     */
    private final Map<String, String> buildQueryParams() {
        if (ugcId != null) {
            queryParams.put("ugcId", String.valueOf(ugcId));
        }
        if (type != null) {
            queryParams.put("type", String.valueOf(type));
        }

        return queryParams;
    }

    @Override
    public Observable<ZaltalinDiscoveryLikeUgcResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ZaltalinDiscoveryLikeUgcResponse> observable = retrofit.create(Service.class).execute(headers, buildQueryParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {
        @POST("/ugc/discovery/likeugc")
        Observable<ZaltalinDiscoveryLikeUgcResponse> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);
    }
}
