/*
 * Sends a ZaltalinCollectShopRequest as the body of a POST to /user/collectshop and returns the
 * parsed ZaltalinCollectShopResponse as an Observable. The body field is the only state set from
 * outside. observe reads it once into a local, checks it, and passes the headers, the query map
 * and the body to the Retrofit-generated Service.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinCollectShopRequest;
import com.zaltalin.android.nethawk.bean.ZaltalinCollectShopResponse;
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
 * POSTs an ZaltalinCollectShopRequest to /user/collectshop. setBody must be called before observe.
 */
public final class CollectShopPOST implements ApiRequest<ZaltalinCollectShopResponse> {

    private final HashMap<String, String> headers = new HashMap<>();

    private final HashMap<String, String> queryParams = new HashMap<>();

    private ZaltalinCollectShopRequest body;

    /**
     * Returns the field map unchanged; nothing in this class adds query values, so the request
     * carries none from here.
     */
    private final Map<String, String> buildQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinCollectShopResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // Reading the field into a local once means the null check and the call use the same
        // object, even if setBody runs in between.
        ZaltalinCollectShopRequest body = this.body;
        if (body == null) {
            // throws a NullPointerException when no body was set
            Intrinsics.throwNpe();
        }
        // The body goes through the @Body parameter, so the converter configured on retrofit
        // decides how it is encoded; the Observable subscribes on IO and emits on the main thread.
        Observable<ZaltalinCollectShopResponse> observable = retrofit.create(Service.class).execute(this.headers, buildQueryParams(), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    public final void setBody(ZaltalinCollectShopRequest zaltalinCollectShopRequest) {
        this.body = zaltalinCollectShopRequest;
    }

    private interface Service {
        @POST("/user/collectshop")
        Observable<ZaltalinCollectShopResponse> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap, @Body ZaltalinCollectShopRequest zaltalinCollectShopRequest);
    }
}
