/*
 * Queries /user/iscollectshop with the shopId set by the caller and yields a
 * ZaltalinCollectShopResponse. observe copies the id into the query map, calls the
 * Retrofit-created Service, and returns an Observable that runs on the IO scheduler and delivers
 * on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinCollectShopResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class IsCollectShopGET implements ApiRequest<ZaltalinCollectShopResponse> {
    private interface Service {
        @GET("/user/iscollectshop")
        Observable<ZaltalinCollectShopResponse> execute(
          @HeaderMap Map<String, String> headers,
          @QueryMap Map<String, String> queryParams
        );
    }

    private HashMap<String, String> headers = new HashMap<String, String>();

    private HashMap<String, String> queryParams = new HashMap<String, String>();

    /**
     * Null leaves shopId out of the query, while a value such as 88 is sent as "88".
     */
    private Integer shopId;

    public final void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    /**
     * Reads shopId only when observe runs, so setShopId must come first. A key written by an
     * earlier call stays in the map.
     */
    private Map<String, String> buildQueryMap() {
        if (this.shopId != null) this.queryParams.put("shopId", String.valueOf(shopId));
        return this.queryParams;
    }

    @Override
    public Observable<ZaltalinCollectShopResponse> observe(Retrofit retrofit) {
        Observable<ZaltalinCollectShopResponse> observable = retrofit
          .create(Service.class)
          .execute(headers, buildQueryMap())
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return observable;
    }
}
