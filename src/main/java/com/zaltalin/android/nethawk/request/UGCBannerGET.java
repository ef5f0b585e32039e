/*
 * Wraps a GET for the comment-detail top module that takes no caller-set parameters. observe
 * creates the Retrofit service and returns an Observable that runs the call on the IO scheduler
 * and delivers the response on the main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentTopModuleResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class UGCBannerGET implements ApiRequest<ZaltalinShopCommentTopModuleResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    private interface Service {
        @GET("/ugc/commentdetail/topmodule")
        Observable<ZaltalinShopCommentTopModuleResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /**
     * The class has no setters, so this returns the map unchanged, and the call carries whatever
     * entries it holds.
     */
    private Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinShopCommentTopModuleResponse> observe(Retrofit retrofit) {
        // Each observe call creates a new service proxy and a new Observable; nothing runs until
        // that Observable is subscribed.
        Service service = retrofit.create(Service.class);
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, getQueryParams())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
