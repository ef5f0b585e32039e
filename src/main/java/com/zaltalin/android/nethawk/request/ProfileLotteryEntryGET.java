/*
 * Retrieves the lottery entry module for the user profile with a GET request. observe sends the
 * instance's header and query maps, which nothing in the class populates, through a
 * Retrofit-generated Service. Network work runs on the io scheduler, and the parsed module is
 * delivered on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinProfileLotteryEntryModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class ProfileLotteryEntryGET implements ApiRequest<ZaltalinProfileLotteryEntryModule> {

    private interface Service {
        @GET("/user/profile/lotteryentry")
        public Observable<ZaltalinProfileLotteryEntryModule> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> parameters
        );
    }

    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final HashMap<String, String> queryParams = new HashMap<String, String>();

    @Override
    public Observable<ZaltalinProfileLotteryEntryModule> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, getQueryMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the instance's own queryParams map unchanged. No code here adds entries, so the map
     * stays empty and no query string is built from it.
     */
    private Map<String, String> getQueryMap() {
        Map<String, String> result = queryParams;
        return result;
    }

}
