/*
 * Requests album records with GET /poi/poidetail/queryalbum. Callers fill optional paging and
 * filter values through the setters and then call observe. observe builds the query map from those
 * values and passes it, with the header map, to a Retrofit proxy of Service. The returned
 * Observable does its work on the io scheduler and delivers on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.AlbumRecords;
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

public final class AlbumGET implements ApiRequest<AlbumRecords> {

    /**
     * Lives as long as the object and is only ever added to. A key put by one observe call
     * therefore stays for the next, even if its field is later set back to null.
     */
    private HashMap<String, String> queryMap = new HashMap();

    /**
     * Copies each non-null field in as its String.valueOf text under the field's own name, and
     * leaves null fields out. For example, startIndex 20 and pageSize 10 with the rest null give
     * {startIndex=20, pageSize=10}.
     */
    private final Map<String, String> buildQueryMap() {
        if (source != null) {
            queryMap.put("source", String.valueOf(source));
        }

        if (startIndex != null) {
            queryMap.put("startIndex", String.valueOf(startIndex));
        }

        if (type != null) {
            queryMap.put("type", String.valueOf(type));
        }

        if (pageSize != null) {
            queryMap.put("pageSize", String.valueOf(pageSize));
        }

        if (poiId != null) {
            queryMap.put("poiId", String.valueOf(poiId));
        }

        return queryMap;
    }

    private HashMap<String, String> headerMap = new HashMap();

    private String source;

    private Integer startIndex;

    private Integer type;

    private Integer pageSize;

    private Integer poiId;

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public final void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }

    @Override
    public Observable<AlbumRecords> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<AlbumRecords> observable = retrofit.create(Service.class)
                .execute(headerMap, buildQueryMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        @GET("/poi/poidetail/queryalbum")
        Observable<AlbumRecords> execute(@HeaderMap Map<String, String> headers,
                                         @QueryMap Map<String, String> params);

    }

}
