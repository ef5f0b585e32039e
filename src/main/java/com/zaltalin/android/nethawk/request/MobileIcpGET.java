/*
 * Reads the phone-number filing result with a GET and returns it as a ZaltalinMobileNoIcpResponse.
 * Both maps begin empty, and buildQueryMap returns the query map as is, so this object adds no
 * parameters. The call runs on the RxJava IO scheduler, and the result arrives on the Android main
 * thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinMobileNoIcpResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取手机号备案结果
 */

public final class MobileIcpGET implements ApiRequest<ZaltalinMobileNoIcpResponse> {
    @Override
    public Observable<ZaltalinMobileNoIcpResponse> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private final Map<String, String> buildQueryMap() {
        return queryParams;
    }

    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    private interface Service {
        @GET(value = "/user/auth/icp")
        Observable<ZaltalinMobileNoIcpResponse> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);

    }
}
