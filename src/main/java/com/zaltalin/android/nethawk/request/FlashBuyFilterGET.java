/*
 * Requests the flash-buy filter options with a GET to /user/flashbuy/filter that has no
 * parameters. observe() creates a Retrofit proxy of Service and passes it both maps, which start
 * empty. It returns an Observable that runs the call on the io scheduler and emits on the Android
 * main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinFlashBuyFilterResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class FlashBuyFilterGET implements ApiRequest<ZaltalinFlashBuyFilterResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so Retrofit encodes whatever entries it holds. An
     * empty map adds no query string.
     */
    private final Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinFlashBuyFilterResponse> observe(Retrofit retrofit) {
        Observable<ZaltalinFlashBuyFilterResponse> result = retrofit.create(Service.class).execute(headers,  getQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    private interface Service {
        @GET("/user/flashbuy/filter")
        Observable<ZaltalinFlashBuyFilterResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
