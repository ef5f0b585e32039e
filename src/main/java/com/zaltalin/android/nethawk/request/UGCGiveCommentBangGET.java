/*
 * Sends a POST whose body is a ZaltalinBangBangRequest and returns an Observable of the response.
 * The caller sets the body with setBangRequest before calling observe, which throws if it is
 * missing. The network call runs on the IO scheduler and its result is delivered on the main
 * thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinBangBangRequest;
import com.zaltalin.android.nethawk.bean.ZaltalinBangBangResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class UGCGiveCommentBangGET implements ApiRequest<ZaltalinBangBangResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    private ZaltalinBangBangRequest bangRequest;

    /**
     * Stores the object that observe will serialize as the POST body.
     */
    public final void setBangRequest(ZaltalinBangBangRequest bangRequest) {
        this.bangRequest = bangRequest;
    }

    private interface Service {
        @POST("/user/commentbangbang")
        Observable<ZaltalinBangBangResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params,
                @Body ZaltalinBangBangRequest bangRequest);
    }

    /**
     * No query parameters are set anywhere in this class, so the map is returned as it stands.
     */
    private Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinBangBangResponse> observe(Retrofit retrofit) {
        Service service = retrofit.create(Service.class);
        Map<String, String> params = getQueryParams();
        // the request body is required
        if (bangRequest == null) {
            // Raised from observe itself, before any Observable is created, so subscribers never
            // see it.
            throw new NullPointerException();
        }
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, params, bangRequest)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
