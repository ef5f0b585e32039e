/*
 * Sends a ZaltalinReviewDeleteModule as the body of a POST to /ugc/review/delete and exposes the
 * ZaltalinReviewDeleteResponse as an Observable. observe refuses a missing body. It then builds
 * the Service through Retrofit and schedules the call on the IO scheduler, with results on the
 * Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewDeleteModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDeleteResponse;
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

/**
 * POSTs an ZaltalinReviewDeleteModule to /ugc/review/delete. setBody has to run before observe, since
 * observe reads the body at call time.
 */
public final class DeletePOST implements ApiRequest<ZaltalinReviewDeleteResponse> {

    private final HashMap<String, String> headers = new HashMap<>();

    private final HashMap<String, String> queryParams = new HashMap<>();

    private ZaltalinReviewDeleteModule body;

    /**
     * Returns the field map unchanged; nothing in this class adds query values.
     */
    private final Map<String, String> buildQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinReviewDeleteResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // The local shadows the field, so the null test and the request use one read of it.
        ZaltalinReviewDeleteModule body = this.body;
        if (body == null) {
            // throws a NullPointerException when no body was set
            Intrinsics.throwNpe();
        }
        // Each observe call creates the Service anew through retrofit.create and passes the same
        // header and query map instances.
        Observable<ZaltalinReviewDeleteResponse> observable = retrofit.create(Service.class).execute(this.headers, buildQueryParams(), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Replaces any earlier body; passing null makes the next observe call throw.
     */
    public final void setBody(ZaltalinReviewDeleteModule zaltalinReviewDeleteModule) {
        this.body = zaltalinReviewDeleteModule;
    }

    private interface Service {
        @POST("/ugc/review/delete")
        Observable<ZaltalinReviewDeleteResponse> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap, @Body ZaltalinReviewDeleteModule zaltalinReviewDeleteModule);
    }
}
