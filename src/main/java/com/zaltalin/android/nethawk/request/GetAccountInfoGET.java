/*
 * Fetches the current user's account information with a GET to /user/profile/getaccountinfo.
 * observe() passes the empty header and query maps to a Retrofit proxy of Service. It returns an
 * Observable that runs the request on the io scheduler and delivers the response on the Android
 * main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinUserAccountShowResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class GetAccountInfoGET implements ApiRequest<ZaltalinUserAccountShowResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Returns the live map, not a copy. With no entries, the URL has no query string.
     */
    private final Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinUserAccountShowResponse> observe(Retrofit retrofit) {
        Observable<ZaltalinUserAccountShowResponse> result = retrofit.create(Service.class).execute(headers,  getQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    private interface Service {
        @GET("/user/profile/getaccountinfo")
        Observable<ZaltalinUserAccountShowResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
