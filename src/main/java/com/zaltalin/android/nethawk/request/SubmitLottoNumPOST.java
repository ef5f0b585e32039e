/*
 * Submits a lottery number with a POST to /user/lottery/submitlottonum whose body is a request
 * object converted by Retrofit's body converter. setBody stores that object. observe checks it,
 * builds the query map and returns an Observable that runs on the IO scheduler and emits on the
 * Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinLotterySubmitNumModule;
import com.zaltalin.android.nethawk.bean.ZaltalinLotterySubmitNumRequest;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public final class SubmitLottoNumPOST implements ApiRequest<ZaltalinLotterySubmitNumModule> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> params = new HashMap<>();
    
    private Long timeStamp;
    private ZaltalinLotterySubmitNumRequest body;

    private interface Service {
        @POST("/user/lottery/submitlottonum")
        public Observable<ZaltalinLotterySubmitNumModule> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params, @Body ZaltalinLotterySubmitNumRequest body);
    }

    public SubmitLottoNumPOST() {
    }

    public void setBody(ZaltalinLotterySubmitNumRequest body) {
        this.body = body;
    }

    /**
     * timeStamp is a Long sent as a query parameter, so 12345 would become "12345". When it is
     * null, the query stays empty.
     */
    private Map<String, String> buildParams() {
        if (timeStamp != null) {
            params.put("timeStamp", timeStamp + "");
        }
        
        return params;
    }

    @Override
    public Observable<ZaltalinLotterySubmitNumModule> observe(Retrofit retrofit)  {
        // The request body is mandatory
        if (body == null) {
            // Throwing here, before the service is created, means a missing body fails at the
            // caller and never reaches the network.
            throw new NullPointerException();
        }
        return retrofit.create(Service.class).execute(headers, buildParams(), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    
}
