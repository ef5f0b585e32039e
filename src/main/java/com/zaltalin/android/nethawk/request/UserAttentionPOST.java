/*
 * Sends a request body as a POST to the attention-check endpoint and exposes the reply as an
 * Observable. The caller sets the body with setRequest and then calls observe. The header and
 * query maps start empty, and nothing in this class fills them.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.UserAttentionRequest;
import com.zaltalin.android.nethawk.bean.UserAttentionResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class UserAttentionPOST implements ApiRequest<UserAttentionResponse> {

    private HashMap<String, String> headers = new HashMap<>();

    private UserAttentionRequest request;

    public void setRequest(UserAttentionRequest request) {
        this.request = request;
    }

    private HashMap<String, String> queryParams = new HashMap<>();

    private interface Service {
        @POST("/user/attention/hasbound")
        Observable<UserAttentionResponse> execute(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2, @Body UserAttentionRequest userAttentionRequest);
    }

    private final Map<String, String> getQueryParams() {
        return this.queryParams;
    }

    @Override
    public Observable<UserAttentionResponse> observe(Retrofit retrofit) {
        // Fails fast with NullPointerException, before any Retrofit service is created, when no
        // body was set or it was set to null.
        if (this.request == null) {
            throw new NullPointerException();
        }
        // The call is subscribed on the io scheduler and its result is delivered on the Android
        // main thread.
        Observable<UserAttentionResponse> observable = retrofit.create(Service.class).execute(this.headers, getQueryParams(), this.request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return observable;
    }
}
