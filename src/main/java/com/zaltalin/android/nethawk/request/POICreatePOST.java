package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiCreateRequest;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiCreateResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import d.d.b.j;

import g.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建POI
 */

public final class POICreatePOST implements ApiRequest<ZaltalinPoiCreateResponse> {
    @Override
    public f_2<ZaltalinPoiCreateResponse> observe(Retrofit retrofit) {
        Service service = retrofit.create(Service.class);
        Map<String, String> header = headers;
        // buildQueryMap only returns queryParams here, so running it before the body check changes
        // nothing.
        Map<String, String> buildQueryMap = buildQueryMap();
        ZaltalinPoiCreateRequest zaltalinPoiCreateRequest = body;
        if (zaltalinPoiCreateRequest == null) {
            // the request body is required
            j.a();
        }
        return service.execute(header, buildQueryMap, zaltalinPoiCreateRequest).b(g.h.a_2.c()).a(g.a.b.a_2.a());
    }

    /**
     * No field adds query parameters, because the POI data travels only in the request body.
     */
    private final Map<String, String> buildQueryMap() {
        return queryParams;
    }

    private HashMap<String, String> headers;

    private ZaltalinPoiCreateRequest body;
    private HashMap<String, String> queryParams;

    private interface Service {
        /**
         * The Retrofit converter serializes the request body. Headers and query entries come from
         * the two maps.
         */
        @POST(value = "/poi/create")
        f_2<ZaltalinPoiCreateResponse> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map, @Body ZaltalinPoiCreateRequest body);
    }
}
