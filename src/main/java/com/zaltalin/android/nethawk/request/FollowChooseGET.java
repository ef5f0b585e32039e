/*
 * Fetches the follow-choose data for one lottery with a GET to /user/lottery/followchoose.
 * observe() builds the query from lottoId and passes it, with the empty header map, to a Retrofit
 * proxy of Service. It returns an Observable that subscribes on the io scheduler and emits on the
 * Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinLottoFollowChooseModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class FollowChooseGET implements ApiRequest<ZaltalinLottoFollowChooseModule> {
    private Integer lottoId;
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * A non-null lottoId such as 7 is sent as lottoId=7. If lottoId is null the request carries no
     * lottoId, unless a key from an earlier call is still in the map.
     */
    private final Map<String, String> buildQueryParams() {
        if (lottoId != null) {
            queryParams.put("lottoId", String.valueOf(lottoId));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinLottoFollowChooseModule> observe(Retrofit retrofit) {
        Observable<ZaltalinLottoFollowChooseModule> result = retrofit.create(Service.class).execute(headers,  buildQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    private interface Service {
        @GET("/user/lottery/followchoose")
        Observable<ZaltalinLottoFollowChooseModule> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
