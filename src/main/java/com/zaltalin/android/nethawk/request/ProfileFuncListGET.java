/*
 * Fetches the profile function list with a GET that takes no parameters. observe passes the
 * instance's header and query maps, both empty because nothing in the class fills them, to a
 * Retrofit-generated Service. The call subscribes on the io scheduler and emits its response on
 * the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinProfileFuncResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class ProfileFuncListGET implements ApiRequest<ZaltalinProfileFuncResponse> {

    private interface Service {
        @GET("/user/profile/profilefunclist")
        public Observable<ZaltalinProfileFuncResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> parameters
        );
    }

    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final HashMap<String, String> queryParams = new HashMap<String, String>();

    @Override
    public Observable<ZaltalinProfileFuncResponse> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, getQueryMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hands back the queryParams map itself, not a copy. Since this class has no fields to add,
     * the request carries no query entries from here.
     */
    private Map<String, String> getQueryMap() {
        Map<String, String> result = queryParams;
        return result;
    }

}
