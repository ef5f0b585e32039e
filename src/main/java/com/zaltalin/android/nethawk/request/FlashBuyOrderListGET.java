/*
 * Lists the user's flash-buy orders, one page at a time, with a GET to /user/flashbuy/myorder,
 * optionally narrowed by period. buildQueryParams() copies each set field into the shared query
 * map. observe() sends that map, with the empty header map, through a Retrofit proxy and returns
 * an Observable that works on the io scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinFlashBuyMyOrderResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class FlashBuyOrderListGET implements ApiRequest<ZaltalinFlashBuyMyOrderResponse> {
    private Integer period;
    private Integer pageSize;
    private Integer page;
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Only non-null fields become keys. With period 1, page 2 and pageSize 20 the query is
     * period=1, pageSize=20 and page=2. A key added on an earlier call is not removed when its
     * field is null later.
     */
    private final Map<String, String> buildQueryParams() {
        if (period != null) {
            queryParams.put("period", String.valueOf(period));
        }
        if (pageSize != null) {
            queryParams.put("pageSize", String.valueOf(pageSize));
        }
        if (page != null) {
            queryParams.put("page", String.valueOf(page));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinFlashBuyMyOrderResponse> observe(Retrofit retrofit) {
        Observable<ZaltalinFlashBuyMyOrderResponse> result = retrofit.create(Service.class).execute(headers,  buildQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    private interface Service {
        @GET("/user/flashbuy/myorder")
        Observable<ZaltalinFlashBuyMyOrderResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
