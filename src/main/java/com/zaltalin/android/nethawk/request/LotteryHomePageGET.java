/*
 * Fetches the lottery home page as a ZaltalinLotteryHomePageModule through a Retrofit proxy of the
 * private Service interface. The header and query maps start empty and nothing here fills them, so
 * this object adds no headers or query parameters to the request.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinLotteryHomePageModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 彩蛋首页
 */

public final class LotteryHomePageGET implements ApiRequest<ZaltalinLotteryHomePageModule> {
    @Override
    public Observable<ZaltalinLotteryHomePageModule> observe(Retrofit retrofit) {
        // The proxy call is lazy: the request is only made once the returned Observable is
        // subscribed. It then runs on the RxJava IO scheduler, and results arrive on the Android
        // main thread.
        return retrofit.create(Service.class).execute(headers, buildQueryMap()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private final Map<String, String> buildQueryMap() {
        return queryParams;
    }

    private HashMap<String, String> headers = new HashMap<String, String>();
    private HashMap<String, String> queryParams = new HashMap<String, String>();

    private interface Service {
        @GET(value = "/user/lottery/homepage")
        Observable<ZaltalinLotteryHomePageModule> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);

    }
}
