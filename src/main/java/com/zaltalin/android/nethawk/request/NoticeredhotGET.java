/*
 * Asks with a GET whether new messages exist and returns a ZaltalinMsgTabModuleVO. Both maps start
 * empty and are passed unchanged to the Retrofit proxy, so no headers or query parameters are
 * added here. The call runs on the IO scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinMsgTabModuleVO;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取是否有新消息
 */

public final class NoticeredhotGET implements ApiRequest<ZaltalinMsgTabModuleVO> {
    @Override
    public Observable<ZaltalinMsgTabModuleVO> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private final Map<String, String> buildQueryMap() {
        return queryParams;
    }

    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    private interface Service {
        @GET(value = "/user/noticeredhot")
        Observable<ZaltalinMsgTabModuleVO> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);

    }
}
