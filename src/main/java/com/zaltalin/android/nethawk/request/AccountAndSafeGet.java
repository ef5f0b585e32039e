/*
 * Builds an RxJava Observable for a GET to the account-and-safety page endpoint that yields an
 * AccountAndSafeResponse. observe creates a Retrofit proxy of the private Service interface and
 * passes it the class's header and query maps. The work that subscription triggers runs on the io
 * scheduler, and results are delivered on the Android main thread. The class has no setters, so
 * both maps stay empty.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.AccountAndSafeResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class AccountAndSafeGet implements ApiRequest<AccountAndSafeResponse> {

    private HashMap<String, String> queryMap = new HashMap();

    private final Map<String, String> getQueryMap() {
        return queryMap;
    }

    private HashMap<String, String> headerMap = new HashMap();

    @Override
    public Observable<AccountAndSafeResponse> observe(Retrofit retrofit) {
        // Fails fast with an exception naming the parameter if retrofit is null.
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<AccountAndSafeResponse> observable = retrofit.create(Service.class).
                execute(headerMap, getQueryMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        @GET("/user/account/accountandsafepage")
        Observable<AccountAndSafeResponse> execute(@HeaderMap Map<String, String> headers,
                                                   @QueryMap Map<String, String> params);

    }

}
