/*
 * Sends a POST to unlock a lottery box and maps the reply to ZaltalinLotteryHomePageModule, the
 * type the home page also uses. dayId, lottoId and unlockType travel as URL query parameters
 * through the @QueryMap on Service, not in a body. The call runs on the IO scheduler, with results
 * on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinLotteryHomePageModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 开盒子
 */

public final class LotteryUnlockPOST implements ApiRequest<ZaltalinLotteryHomePageModule> {
    @Override
    public Observable<ZaltalinLotteryHomePageModule> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Each field is written only when non-null. For example, dayId 3, lottoId null and unlockType
     * 1 leave dayId=3 and unlockType=1 in the map. Entries from an earlier call remain, because
     * the map is reused.
     */
    private final Map<String, String> buildQueryMap() {
        Integer num = dayId;
        if (num != null) {
            queryParams.put("dayId", String.valueOf(num));
        }
        Integer num2 = lottoId;
        if (num2 != null) {
            queryParams.put("lottoId", String.valueOf(num2));
        }
        Integer num3 = unlockType;
        if (num3 != null) {
            queryParams.put("unlockType", String.valueOf(num3));
        }
        return queryParams;
    }

    private Integer lottoId;
    private Integer unlockType;
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    private Integer dayId;

    private interface Service {
        @POST(value = "/user/lottery/unlock")
        Observable<ZaltalinLotteryHomePageModule> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);
    }
}
