/*
 * Fetches extended information for one point of interest with a GET whose path carries poiId.
 * observe() passes the id, the empty header map and the empty query map to a Retrofit proxy of
 * Service. It returns an Observable subscribed on the io scheduler and observed on the Android
 * main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiExtInfoResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class GetPoiExtInfoGET implements ApiRequest<ZaltalinPoiExtInfoResponse> {
    private String poiId;
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    private final Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinPoiExtInfoResponse> observe(Retrofit retrofit) {
        // The poiId field replaces {poiId} in the URL, so an id of 9876 requests
        // /poi/poidetail/poiextinfo/9876. The value is read when observe() is called.
        Observable<ZaltalinPoiExtInfoResponse> result = retrofit.create(Service.class).execute(poiId,     headers,  getQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    private interface Service {
        @GET("/poi/poidetail/poiextinfo/{poiId}")
        Observable<ZaltalinPoiExtInfoResponse> execute(@Path("poiId") String poiId, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
