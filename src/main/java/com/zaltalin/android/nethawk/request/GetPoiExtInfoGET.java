package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiExtInfoResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import g.f_2;

import java.util.HashMap;
import java.util.Map;

public final class GetPoiExtInfoGET implements ApiRequest<ZaltalinPoiExtInfoResponse> {
    private String poiId;
    private HashMap<String, String> headers;
    private HashMap<String, String> queryParams;

    /**
     * Returned as held. poiId is sent in the path, not in this map.
     */
    private final Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public f_2<ZaltalinPoiExtInfoResponse> observe(Retrofit retrofit) {
        // poiId fills {poiId}. For example, "123" yields /poi/poidetail/poiextinfo/123.
        f_2<ZaltalinPoiExtInfoResponse> result = retrofit.create(Service.class).execute(poiId,     headers,  getQueryParams()).b(g.h.a_2.c()).a(g.a.b.a_2.a());
        return result;
    }

    private interface Service {
        @GET("/poi/poidetail/poiextinfo/{poiId}")
        f_2<ZaltalinPoiExtInfoResponse> execute(@Path("poiId") String poiId, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
