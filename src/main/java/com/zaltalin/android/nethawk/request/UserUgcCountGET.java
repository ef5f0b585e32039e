/*
 * Calls the user UGC count endpoint with an optional poiId query parameter and exposes the reply
 * as an Observable. setPoiId stores the id. observe copies it into the query map if it is non-null
 * and sends that map with the empty header map.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinUserUgcCountResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class UserUgcCountGET implements ApiRequest<ZaltalinUserUgcCountResponse> {

    private final HashMap<String, String> headers = new HashMap<>();

    private final HashMap<String, String> queryParams = new HashMap<>();

    private Integer poiId;

    private interface Service {
        @GET("/ugc/userugccount")
        Observable<ZaltalinUserUgcCountResponse> execute(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2);
    }

    private final Map<String, String> buildQueryParams() {
        // A null poiId adds no key, while poiId 42 adds poiId=42. A value added once is never
        // removed, so it stays in the map for later calls.
        if (this.poiId != null) {
            this.queryParams.put("poiId", String.valueOf(this.poiId));
        }
        return this.queryParams;
    }

    @Override
    public Observable<ZaltalinUserUgcCountResponse> observe(Retrofit retrofit) {
        // The network work is subscribed on io and the response is delivered on the Android main
        // thread.
        Observable<ZaltalinUserUgcCountResponse> observable = retrofit.create(Service.class).execute(this.headers, buildQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return observable;
    }

    public final void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }
}
