/*
 * Posts a ZaltalinCommentReviewRequest body to /user/commentreview and yields a
 * ZaltalinCommentReviewResponse. The caller must call setRequest before observe. observe creates
 * the Service proxy, rejects a missing body, and returns an Observable that subscribes on the IO
 * scheduler and is observed on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinCommentReviewRequest;
import com.zaltalin.android.nethawk.bean.ZaltalinCommentReviewResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class GiveCommentReviewToShopCommentPOST implements ApiRequest<ZaltalinCommentReviewResponse> {
    private interface Service {
        @POST("/user/commentreview")
        Observable<ZaltalinCommentReviewResponse> execute(
              @HeaderMap Map<String, String> headers,
              @QueryMap Map<String, String> params,
              @Body ZaltalinCommentReviewRequest module
        );
    }

    private HashMap<String, String> headers = new HashMap<>();

    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Adds no parameters of its own, so the query carries only what queryParams already holds.
     */
    private Map<String, String> buildQueryMap() {
        return this.queryParams;
    }

    private ZaltalinCommentReviewRequest request;

    public void setRequest(ZaltalinCommentReviewRequest request) {
        this.request = request;
    }

    @Override
    public Observable<ZaltalinCommentReviewResponse> observe(Retrofit retrofit) {
        Service service = retrofit.create(Service.class);
        // Throws a NullPointerException with no message from observe itself, before any Observable
        // exists. Callers therefore get it at once, not through onError.
        if (request == null) {
            throw new NullPointerException();
        }
        Observable<ZaltalinCommentReviewResponse> observable = service
                .execute(headers, buildQueryMap(), request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return observable;
    }
}
