/*
 * Builds the GET call to /user/profile/getprofile, which yields a ZaltalinUserProfileResponse. A
 * caller sets the optional user id, then calls observe. That copies the id into the query map, has
 * Retrofit create the Service proxy, and returns an Observable that subscribes on the IO scheduler
 * and delivers on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class GetProfileGET implements ApiRequest<ZaltalinUserProfileResponse> {
    private final HashMap<String, String> headers = new HashMap<>();

    private final HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Null leaves userId out of the query. Set it before observe, because its value is read only
     * while the query map is built.
     */
    private Integer userId;

    private interface Service {
        @GET("/user/profile/getprofile")
        Observable<ZaltalinUserProfileResponse> execute(
              @HeaderMap Map<String, String> headers,
              @QueryMap Map<String, String> queryParams
        );
    }

    /**
     * Writes the id as decimal text, so 42 becomes userId=42. The map is a field, so an entry from
     * an earlier call stays even if userId is later set to null.
     */
    private Map<String, String> buildQueryMap() {
        if (this.userId != null) {
            this.queryParams.put("userId", String.valueOf(this.userId));
        }

        return this.queryParams;
    }

    @Override
    public Observable<ZaltalinUserProfileResponse> observe(Retrofit retrofit) {

        Observable<ZaltalinUserProfileResponse> observable = retrofit.create(Service.class)
                .execute(headers, buildQueryMap())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        return observable;
    }

    public final void setUserId(Integer userId) {
        this.userId = userId;
    }

}
