/*
 * Fetches the introduction for a lottery award with GET /user/lottery/awardintro. The caller sets
 * lottoId, and observe builds the query map from it. observe passes that map and the header map to
 * a Retrofit proxy of Service. It returns a ZaltalinLotteryAwardIntroModule Observable that works
 * on the io scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinLotteryAwardIntroModule;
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

public final class AwardIntroGET implements ApiRequest<ZaltalinLotteryAwardIntroModule> {

    private HashMap<String, String> queryMap = new HashMap();

    /**
     * Adds lottoId only when it is non-null, so lottoId 15 sends lottoId=15. An unset id sends no
     * query parameters on a first call. The map is reused, so a later call keeps an earlier id.
     */
    private final Map<String, String> buildQueryMap() {
        if (lottoId != null) {
            queryMap.put("lottoId", String.valueOf(lottoId));
        }

        return queryMap;
    }

    private HashMap<String, String> headerMap = new HashMap();

    private Integer lottoId;

    public final void setLottoId(Integer lottoId) {
        this.lottoId = lottoId;
    }

    @Override
    public Observable<ZaltalinLotteryAwardIntroModule> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ZaltalinLotteryAwardIntroModule> observable = retrofit.create(Service.class)
                .execute(headerMap, buildQueryMap()).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        @GET("/user/lottery/awardintro")
        Observable<ZaltalinLotteryAwardIntroModule> execute(@HeaderMap Map<String, String> headers,
                                                         @QueryMap Map<String, String> params);

    }

}
