package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinFlashBuyOrderDetailResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import g.f_2;

import java.util.HashMap;
import java.util.Map;

public final class FlashBuyOrderDetailGET implements ApiRequest<ZaltalinFlashBuyOrderDetailResponse> {
    private Integer orderId;
    private HashMap<String, String> headers;
    private HashMap<String, String> queryParams;

    /**
     * Returned as held. orderId is never put into this map.
     */
    private final Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public f_2<ZaltalinFlashBuyOrderDetailResponse> observe(Retrofit retrofit) {
        // orderId fills the {id} path segment, not the query. For example, 42 gives
        // /user/flashbuy/myorderdetail/42.
        f_2<ZaltalinFlashBuyOrderDetailResponse> result = retrofit.create(Service.class).execute(orderId,     headers,  getQueryParams()).b(g.h.a_2.c()).a(g.a.b.a_2.a());
        return result;
    }

    private interface Service {
        @GET("/user/flashbuy/myorderdetail/{id}")
        f_2<ZaltalinFlashBuyOrderDetailResponse> execute(@Path("id") Integer orderId, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
