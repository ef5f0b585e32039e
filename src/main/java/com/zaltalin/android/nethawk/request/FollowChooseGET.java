package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinLottoFollowChooseModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import g.f_2;

import java.util.HashMap;
import java.util.Map;

public final class FollowChooseGET implements ApiRequest<ZaltalinLottoFollowChooseModule> {
    private Integer lottoId;
    private HashMap<String, String> headers;
    private HashMap<String, String> queryParams;

    /**
     * lottoId is the only key added. When it is null, the request carries only what queryParams
     * already held.
     */
    private final Map<String, String> buildQueryParams() {
        if (lottoId != null) {
            queryParams.put("lottoId", String.valueOf(lottoId));
        }
        return queryParams;
    }

    @Override
    public f_2<ZaltalinLottoFollowChooseModule> observe(Retrofit retrofit) {
        // The query map is filled here, at call time, from the current lottoId.
        f_2<ZaltalinLottoFollowChooseModule> result = retrofit.create(Service.class).execute(headers,  buildQueryParams()).b(g.h.a_2.c()).a(g.a.b.a_2.a());
        return result;
    }

    private interface Service {
        @GET("/user/lottery/followchoose")
        f_2<ZaltalinLottoFollowChooseModule> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
