/*
 * Creates a POI by posting a ZaltalinPoiCreateRequest body and returns the
 * ZaltalinPoiCreateResponse. observe builds the Retrofit proxy and passes the empty header and
 * query maps together with body. The call runs on the IO scheduler, with results on the Android
 * main thread. body must be non-null when observe is called; otherwise a NullPointerException is
 * thrown before any Observable is created.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiCreateRequest;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiCreateResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建POI
 */

public final class POICreatePOST implements ApiRequest<ZaltalinPoiCreateResponse> {
    @Override
    public Observable<ZaltalinPoiCreateResponse> observe(Retrofit retrofit) {
        Service service = retrofit.create(Service.class);
        Map<String, String> header = headers;
        Map<String, String> buildQueryMap = buildQueryMap();
        ZaltalinPoiCreateRequest zaltalinPoiCreateRequest = body;
        // Intrinsics.throwNpe throws, so a null body ends observe here and is never passed into
        // the @Body parameter.
        if (zaltalinPoiCreateRequest == null) {
            // the request body is required
            Intrinsics.throwNpe();
        }
        return service.execute(header, buildQueryMap, zaltalinPoiCreateRequest).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private final Map<String, String> buildQueryMap() {
        return queryParams;
    }

    private HashMap<String, String> headers = new HashMap<>();

    private ZaltalinPoiCreateRequest body;
    private HashMap<String, String> queryParams = new HashMap<>();

    private interface Service {
        @POST(value = "/poi/create")
        Observable<ZaltalinPoiCreateResponse> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map, @Body ZaltalinPoiCreateRequest body);
    }
}
