/*
 * Fetches the detail of one flash-buy order with a GET whose path carries the order id. observe()
 * passes orderId, the empty header map and the empty query map to a Retrofit proxy of Service,
 * which puts the id into {id}. It returns an Observable that subscribes on the io scheduler and is
 * observed on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinFlashBuyOrderDetailResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class FlashBuyOrderDetailGET implements ApiRequest<ZaltalinFlashBuyOrderDetailResponse> {
    private Integer orderId;
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    private final Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinFlashBuyOrderDetailResponse> observe(Retrofit retrofit) {
        // orderId goes into the URL, not the query, so an id of 42 requests
        // /user/flashbuy/myorderdetail/42. It is read when observe() is called, so it must be set
        // before that.
        Observable<ZaltalinFlashBuyOrderDetailResponse> result = retrofit.create(Service.class).execute(orderId,     headers,  getQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    private interface Service {
        @GET("/user/flashbuy/myorderdetail/{id}")
        Observable<ZaltalinFlashBuyOrderDetailResponse> execute(@Path("id") Integer orderId, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
