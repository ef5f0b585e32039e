/*
 * Posts an AttentionFriendRequest body to /user/attention/binduser and returns the
 * AttentionResponse as an Observable. setRequest must be called before observe, because observe
 * reads the field when it builds the call together with the header and query maps. The work runs
 * on the io scheduler, and results reach subscribers on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.AttentionFriendRequest;
import com.zaltalin.android.nethawk.bean.AttentionResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class AttentionFriendModelGET implements ApiRequest<AttentionResponse> {

    private final HashMap<String, String> queryMap = new HashMap();

    private final Map<String, String> getQueryMap() {
        return queryMap;
    }

    private final HashMap<String, String> headerMap = new HashMap();

    /**
     * Serialized as the POST body by the Retrofit converter; nothing else in the class reads or
     * changes it.
     */
    private AttentionFriendRequest request;

    @Override
    public Observable<AttentionResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // subscribeOn moves the work that subscription triggers to RxJava's io scheduler, and
        // observeOn switches emissions to the Android main thread.
        Observable<AttentionResponse> observable = retrofit.create(Service.class)
                .execute(headerMap, getQueryMap(), request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        @POST("/user/attention/binduser")
        Observable<AttentionResponse> execute(@HeaderMap Map<String, String> headers,
                                              @QueryMap Map<String, String> params, @Body AttentionFriendRequest request);

    }

    public final void setRequest(AttentionFriendRequest request) {
        this.request = request;
    }
}
