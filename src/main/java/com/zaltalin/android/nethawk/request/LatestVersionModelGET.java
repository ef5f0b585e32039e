package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.VersionUpdateResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import g.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for the latest version info. It takes no parameters.
 */
public final class LatestVersionModelGET implements ApiRequest<VersionUpdateResponse> {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Returns the field map unchanged. Nothing adds to it, so the query string is empty.
     */
    private Map<String, String> buildQueryMap() {
        return this.queryParams;
    }

    @Override
    public f_2<VersionUpdateResponse> observe(Retrofit retrofit) {
        // A new Service proxy is created on every observe call.
        f_2<VersionUpdateResponse> observable = retrofit.create(Service.class)
                .execute(headers, buildQueryMap())
                .b(g.h.a_2.c())
                .a(g.a.b.a_2.a());
        return observable;
    }

    private interface Service {
        @GET("/index/getlatestversion")
        f_2<VersionUpdateResponse> execute(
              @HeaderMap Map<String, String> headers,
              @QueryMap Map<String, String> queryParams
        );
    }
}
