/*
 * Posts a ChangePassword body to /user/account/changepassword and returns the
 * ChangePasswordResponse as an Observable. setRequest stores the body, and observe passes it with
 * the header and query maps to a Retrofit proxy of Service, so setRequest must come first. The
 * work runs on the io scheduler, and results are delivered on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ChangePassword;
import com.zaltalin.android.nethawk.bean.ChangePasswordResponse;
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

public final class ChangePassGet implements ApiRequest<ChangePasswordResponse> {

    private HashMap<String, String> queryMap = new HashMap();

    private final Map<String, String> getQueryMap() {
        return queryMap;
    }

    private HashMap<String, String> headerMap = new HashMap();

    /**
     * Serialized into the POST body by the Retrofit converter, and read only when observe runs.
     */
    private ChangePassword request;

    public final void setRequest(ChangePassword request) {
        this.request = request;
    }

    @Override
    public Observable<ChangePasswordResponse> observe(Retrofit retrofit) {
        // Throws, naming the parameter, when retrofit is null.
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ChangePasswordResponse> observable = retrofit.create(Service.class)
                .execute(headerMap, getQueryMap(), request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Throws if the scheduling chain is null.
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        @POST("/user/account/changepassword")
        Observable<ChangePasswordResponse> execute(@HeaderMap Map<String, String> headers,
                                                   @QueryMap Map<String, String> params, @Body ChangePassword request);

    }

}
