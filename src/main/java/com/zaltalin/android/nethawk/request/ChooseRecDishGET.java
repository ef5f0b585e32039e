/*
 * Builds a GET to /ugc/chooserecdish that returns a ZaltalinRecDishChooseModule and takes one
 * optional query value, poiId. A caller sets poiId and then calls observe. observe copies the
 * value into the query map and asks Retrofit for a typed Observable that subscribes on the IO
 * scheduler and delivers on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinRecDishChooseModule;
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

public final class ChooseRecDishGET implements ApiRequest<ZaltalinRecDishChooseModule> {

    private final HashMap<String, String> headers = new HashMap<>();

    private final HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Null means the poiId parameter is left out; setPoiId(1024) makes buildQueryParams put
     * poiId=1024.
     */
    private Integer poiId;

    /**
     * Puts into the shared field map and returns it, so a key put by one call stays for later
     * calls even if poiId is set back to null.
     */
    private final Map<String, String> buildQueryParams() {
        if (poiId != null) {
            queryParams.put("poiId", String.valueOf(poiId));
        }

        return queryParams;
    }

    @Override
    public Observable<ZaltalinRecDishChooseModule> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ZaltalinRecDishChooseModule> observable = retrofit.create(Service.class).execute(headers, buildQueryParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    public final void setPoiId(Integer num) {
        this.poiId = num;
    }

    private interface Service {
        @GET("/ugc/chooserecdish")
        Observable<ZaltalinRecDishChooseModule> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);
    }
}
