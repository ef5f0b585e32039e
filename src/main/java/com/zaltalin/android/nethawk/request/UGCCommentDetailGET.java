/*
 * Builds a GET for one comment's detail. setCommentId picks the comment. observe sends every
 * non-null field as a query parameter and returns an Observable whose network work runs on the IO
 * scheduler, with results delivered on the main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class UGCCommentDetailGET implements ApiRequest<ZaltalinShopCommentResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    private Double lat;
    private Integer commentId;
    private Double lng;
    private Integer chooseCityId;

    /**
     * A null commentId means observe sends no commentId parameter.
     */
    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    private interface Service {
        @GET("/ugc/commentdetail")
        Observable<ZaltalinShopCommentResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /**
     * Checks each field and adds only the non-null ones, formatted with String.valueOf. For
     * example, commentId 7 alone yields commentId=7. Keys are written into the instance's map,
     * which persists between observe calls.
     */
    private Map<String, String> getQueryParams() {
        if (lat != null) {
            queryParams.put("lat", String.valueOf(lat));
        }
        if (commentId != null) {
            queryParams.put("commentId", String.valueOf(commentId));
        }
        if (lng != null) {
            queryParams.put("lng", String.valueOf(lng));
        }
        if (chooseCityId != null) {
            queryParams.put("chooseCityId", String.valueOf(chooseCityId));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinShopCommentResponse> observe(Retrofit retrofit) {
        // A new proxy for Service is created from the given Retrofit on every observe call.
        Service service = retrofit.create(Service.class);
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, getQueryParams())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
