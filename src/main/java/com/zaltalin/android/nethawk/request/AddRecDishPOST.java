/*
 * Posts a dish-adding payload to /ugc/addrecdish and exposes the ZaltalinDishAddResultVO reply as
 * an Observable. Callers set the payload through setDishAddBody and then call observe. observe
 * creates the Service proxy and hands it the header map, query map and body. The work runs on the
 * io scheduler, and results arrive on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinDishAddResultVO;
import com.zaltalin.android.nethawk.bean.ZaltalinDishAddVO;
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

public final class AddRecDishPOST implements ApiRequest<ZaltalinDishAddResultVO> {

    private HashMap<String, String> queryMap = new HashMap();

    private final Map<String, String> getQueryMap() {
        return queryMap;
    }

    private HashMap<String, String> headerMap = new HashMap();

    /**
     * Becomes the request body, serialized by the Retrofit converter. It is read when observe
     * runs, so it must be set before then.
     */
    private ZaltalinDishAddVO dishAddBody;

    public final void setDishAddBody(ZaltalinDishAddVO dishAddBody) {
        this.dishAddBody = dishAddBody;
    }

    @Override
    public Observable<ZaltalinDishAddResultVO> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ZaltalinDishAddResultVO> observable = retrofit.create(Service.class)
                .execute(headerMap, getQueryMap(), dishAddBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Throws if the scheduling chain yields null, using the quoted expression text as the
        // message.
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        @POST("/ugc/addrecdish")
        Observable<ZaltalinDishAddResultVO> execute(@HeaderMap Map<String, String> headers,
                                                 @QueryMap Map<String, String> params, @Body ZaltalinDishAddVO dishAddBody);

    }

}
