/*
 * Lists the user's flash-buy serial numbers, one page at a time, with a GET to
 * /user/flashbuy/myserial. buildQueryParams() turns the page and pageSize fields into entries of
 * the shared query map. observe() passes that map, with the empty header map, to a Retrofit proxy
 * of Service. It returns an Observable subscribed on the io scheduler and observed on the Android
 * main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinFlashBuySerialNoResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class FlashBuySerialNoListGET implements ApiRequest<ZaltalinFlashBuySerialNoResponse> {
    private Integer page;
    private Integer pageSize;
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Adds page and pageSize only when they are non-null, so page 3 with pageSize 10 gives page=3
     * and pageSize=10. A field left null is omitted, and a key from an earlier call stays.
     */
    private final Map<String, String> buildQueryParams() {
        if (page != null) {
            queryParams.put("page", String.valueOf(page));
        }
        if (pageSize != null) {
            queryParams.put("pageSize", String.valueOf(pageSize));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinFlashBuySerialNoResponse> observe(Retrofit retrofit) {
        Observable<ZaltalinFlashBuySerialNoResponse> result = retrofit.create(Service.class).execute(headers,  buildQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    private interface Service {
        @GET("/user/flashbuy/myserial")
        Observable<ZaltalinFlashBuySerialNoResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
