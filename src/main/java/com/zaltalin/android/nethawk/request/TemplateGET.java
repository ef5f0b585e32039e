/*
 * Builds a GET that fetches a review template for a review and a merchant. The two setters store
 * optional ids, and observe converts the ones that are set into query parameters. It returns an
 * Observable that does the network work on the IO scheduler and emits on the main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewTemplateResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class TemplateGET implements ApiRequest<ZaltalinReviewTemplateResponse> {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();
    /**
     * The ids are boxed so that null can mean "not set", which getQueryParams reads as "leave this
     * parameter out".
     */
    private Long reviewId;
    private Integer poiId;
    private interface Service {
        @GET("/ugc/review/template")
        Observable<ZaltalinReviewTemplateResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /**
     * Each set id is turned into a string with String.valueOf. For example, reviewId 123L and
     * poiId 45 produce reviewId=123 and poiId=45. A null id puts nothing into the map.
     */
    private Map<String, String> getQueryParams() {
        if (reviewId != null) {
            queryParams.put("reviewId", String.valueOf(reviewId));
        }
        if (poiId != null) {
            queryParams.put("poiId", String.valueOf(poiId));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinReviewTemplateResponse> observe(Retrofit retrofit) {
        Service service = retrofit.create(Service.class);
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, getQueryParams())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * @param reviewId 评论ID
     */
    public final void setReviewId(Long reviewId) {
        this.reviewId = reviewId;
    }

    /**
     * @param poiId 商家poiid
     */
    public final void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }
}
