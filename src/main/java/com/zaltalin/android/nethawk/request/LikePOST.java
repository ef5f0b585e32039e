/*
 * Posts a ZaltalinReviewLikeModule body to /ugc/review/like and yields a
 * ZaltalinReviewLikeResponse. setLikeModule must be called before observe. observe creates the
 * Service proxy, rejects a missing body, and returns an Observable that runs on the IO scheduler
 * and delivers on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewLikeModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewLikeResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class LikePOST implements ApiRequest<ZaltalinReviewLikeResponse> {
    private interface Service {
        @POST("/ugc/review/like")
        Observable<ZaltalinReviewLikeResponse> execute(
              @HeaderMap Map<String, String> headers,
              @QueryMap Map<String, String> params,
              @Body ZaltalinReviewLikeModule module
        );
    }

    private final HashMap<String, String> headers = new HashMap<>();

    private final HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Contributes no parameters, so the query carries only existing queryParams entries.
     */
    private Map<String, String> buildQueryMap() {

        return this.queryParams;
    }

    private ZaltalinReviewLikeModule likeModule;

    public final void setLikeModule(ZaltalinReviewLikeModule likeModule) {
        this.likeModule = likeModule;
    }

    @Override
    public Observable<ZaltalinReviewLikeResponse> observe(Retrofit retrofit) {

        Service service = retrofit.create(Service.class);
        // Throws a message-less NullPointerException straight from observe, before any Observable
        // is built. A missing body therefore surfaces at the call site, not through onError.
        if (likeModule == null) {
            throw new NullPointerException();
        }

        Observable<ZaltalinReviewLikeResponse> observable = service
                .execute(headers, buildQueryMap(), likeModule)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        return observable;
    }
}
