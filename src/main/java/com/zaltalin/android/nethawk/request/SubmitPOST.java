/*
 * Wraps one review-submission POST as an ApiRequest. The caller hands over the body through
 * setSubmitModule, then calls observe. observe builds a Retrofit service from the private Service
 * interface and returns an Observable of the server's response. The query map goes out as it
 * stands, and observe refuses to build the call while no body has been set.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewSubmitModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewSubmitResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class SubmitPOST implements ApiRequest<ZaltalinReviewSubmitResponse> {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();
    /**
     * Object serialized as the POST body. It is null until setSubmitModule runs, and observe
     * throws while it is still null.
     */
    private ZaltalinReviewSubmitModule submitModule;

    /**
     * Retrofit reads these annotations: each header map entry becomes a request header, each query
     * map entry a URL query parameter, and the body is serialized by the Retrofit instance's
     * converter.
     */
    private interface Service {
        @POST("/ugc/review/submit")
        Observable<ZaltalinReviewSubmitResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params,
                @Body ZaltalinReviewSubmitModule submitModule);
    }

    private Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinReviewSubmitResponse> observe(Retrofit retrofit) {
        Service service = retrofit.create(Service.class);
        Map<String, String> params = getQueryParams();
        // the request body is required
        if (submitModule == null) {
            // Thrown directly from observe, before any Observable exists, so the caller gets the
            // exception instead of an onError signal.
            throw new NullPointerException();
        }
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, params, submitModule)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public final void setSubmitModule(ZaltalinReviewSubmitModule submitModule) {
        this.submitModule = submitModule;
    }
}
