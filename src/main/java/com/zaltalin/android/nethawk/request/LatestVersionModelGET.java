/*
 * Requests /index/getlatestversion and yields a VersionUpdateResponse. observe needs no prior
 * setup: it passes the header and query maps to the Retrofit-created Service and returns an
 * Observable that subscribes on the IO scheduler and is observed on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.VersionUpdateResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class LatestVersionModelGET implements ApiRequest<VersionUpdateResponse> {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Adds no parameters, so the query holds only what queryParams already contains.
     */
    private Map<String, String> buildQueryMap() {
        return this.queryParams;
    }

    @Override
    public Observable<VersionUpdateResponse> observe(Retrofit retrofit) {
        Observable<VersionUpdateResponse> observable = retrofit.create(Service.class)
                .execute(headers, buildQueryMap())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return observable;
    }

    private interface Service {
        @GET("/index/getlatestversion")
        Observable<VersionUpdateResponse> execute(
              @HeaderMap Map<String, String> headers,
              @QueryMap Map<String, String> queryParams
        );
    }
}
