/*
 * Fetches a page of the attention list with GET /user/attention/attentionlist. Values given
 * through setStartIndex and setPageSize become query parameters when observe runs. They are sent,
 * with the header map, through a Retrofit proxy of Service. The Observable does its work on the io
 * scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.UserAttentionListResponse;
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

public final class AttentionListModelGET implements ApiRequest<UserAttentionListResponse> {

    /**
     * Persists across observe calls and is never cleared here, so a parameter once added keeps its
     * last value.
     */
    private HashMap<String, String> queryMap = new HashMap();

    /**
     * Adds startIndex and pageSize as text only when they are non-null. With startIndex 0 and
     * pageSize null, the map holds just {startIndex=0}, since a zero Integer is not null.
     */
    private final Map<String, String> buildQueryMap() {
        if (startIndex != null) {
            queryMap.put("startIndex", String.valueOf(startIndex));
        }

        if (pageSize != null) {
            queryMap.put("pageSize", String.valueOf(pageSize));
        }

        return queryMap;
    }

    private HashMap<String, String> headerMap = new HashMap();

    private Integer startIndex;

    private Integer pageSize;

    public final void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable<UserAttentionListResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<UserAttentionListResponse> observable = retrofit.create(Service.class)
                .execute(headerMap, buildQueryMap()).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        @GET("/user/attention/attentionlist")
        Observable<UserAttentionListResponse> execute(@HeaderMap Map<String, String> headers,
                                                      @QueryMap Map<String, String> params);

    }

}
