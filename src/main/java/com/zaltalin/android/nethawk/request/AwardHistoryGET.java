/*
 * Requests lottery award history page by page with GET /user/lottery/awardhistory and returns a
 * ZaltalinLotteryHistoryModule Observable. setPage and setPageSize store values that observe turns
 * into query parameters. observe then hands those parameters and the header map to the Service
 * proxy. The work runs on the io scheduler, and results arrive on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinLotteryHistoryModule;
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

public final class AwardHistoryGET implements ApiRequest<ZaltalinLotteryHistoryModule> {

    private HashMap<String, String> queryMap = new HashMap();

    /**
     * Puts page and pageSize as their String.valueOf text when they are non-null and skips null
     * ones; page 2 and pageSize 20 give {page=2, pageSize=20}. Because the map is reused, a value
     * put by an earlier call stays when its field is later set to null.
     */
    private final Map<String, String> buildQueryMap() {
        if (page != null) {
            queryMap.put("page", String.valueOf(page));
        }

        if (pageSize != null) {
            queryMap.put("pageSize", String.valueOf(pageSize));
        }

        return queryMap;
    }

    private HashMap<String, String> headerMap = new HashMap();

    private Integer page;

    private Integer pageSize;

    public final void setPage(Integer page) {
        this.page = page;
    }

    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable<ZaltalinLotteryHistoryModule> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ZaltalinLotteryHistoryModule> observable = retrofit.create(Service.class)
                .execute(headerMap, buildQueryMap()).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        @GET("/user/lottery/awardhistory")
        Observable<ZaltalinLotteryHistoryModule> execute(@HeaderMap Map<String, String> headers,
                                                      @QueryMap Map<String, String> params);

    }

}
