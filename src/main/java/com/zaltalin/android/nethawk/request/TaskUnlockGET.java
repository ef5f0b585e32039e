/*
 * Wraps a GET for the lottery task-unlock endpoint that takes no caller-set parameters. observe
 * creates the Retrofit service and returns an Observable that runs the call on the IO scheduler
 * and delivers the result on the main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinLotteryTaskUnlockModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class TaskUnlockGET implements ApiRequest<ZaltalinLotteryTaskUnlockModule> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    private interface Service {
        @GET("/user/lottery/taskunlock")
        Observable<ZaltalinLotteryTaskUnlockModule> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /**
     * The class has no setters, so the map is handed to the call exactly as the instance holds it.
     */
    private Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinLotteryTaskUnlockModule> observe(Retrofit retrofit) {
        // No request is sent here; the call runs only when the returned Observable is subscribed.
        Service service = retrofit.create(Service.class);
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, getQueryParams())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
