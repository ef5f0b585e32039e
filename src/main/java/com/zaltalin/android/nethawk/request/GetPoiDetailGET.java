package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import g.f_2;

import java.util.HashMap;
import java.util.Map;

public final class GetPoiDetailGET implements ApiRequest<ZaltalinPoiDetailResponse> {
    /**
     * poiId goes into the URL path, while source and regionId go into the query string.
     */
    private String poiId;
    private String source;
    private Integer regionId;
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();

    /**
     * poiId is deliberately absent here because it fills the {poiId} path segment instead.
     */
    private final Map<String, String> buildQueryParams() {
        if (source != null) {
            queryParams.put("source", String.valueOf(source));
        }
        if (regionId != null) {
            queryParams.put("regionId", String.valueOf(regionId));
        }
        return queryParams;
    }

    @Override
    public f_2<ZaltalinPoiDetailResponse> observe(Retrofit retrofit) {
        // Retrofit URL-encodes the path value by default, so a "/" inside poiId becomes %2F rather
        // than a new segment.
        f_2<ZaltalinPoiDetailResponse> result = retrofit.create(Service.class).execute(poiId,     headers,  buildQueryParams()).b(g.h.a_2.c()).a(g.a.b.a_2.a());
        return result;
    }

    public final void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    private interface Service {
        @GET("/poi/poidetail/poiinfo/{poiId}")
        f_2<ZaltalinPoiDetailResponse> execute(@Path("poiId") String poiId, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
