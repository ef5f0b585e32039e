/*
 * Requests the lottery instructions with a GET, passing lottoId as a query parameter when it is
 * set. observe builds a Retrofit proxy of Service and fills the query map through buildQueryMap.
 * It then schedules the call on the IO scheduler, with delivery on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinLotteryInstructionModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 彩蛋说明
 */

public final class LotteryInstructionGET implements ApiRequest<ZaltalinLotteryInstructionModule> {
    @Override
    public Observable<ZaltalinLotteryInstructionModule> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Adds lottoId only when it is non-null, so 7 becomes lottoId=7. The map is a field that is
     * reused, so keys written by an earlier call stay in it.
     */
    private final Map<String, String> buildQueryMap() {
        Integer num = lottoId;
        if (num != null) {
            queryParams.put("lottoId", String.valueOf(num));
        }
        return queryParams;
    }

    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    private Integer lottoId;

    private interface Service {
        @GET(value = "/user/lottery/instruction")
        Observable<ZaltalinLotteryInstructionModule> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);
    }
}
