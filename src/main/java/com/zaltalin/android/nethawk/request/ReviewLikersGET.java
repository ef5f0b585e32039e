/*
 * Requests the list of users who liked a review with a GET. The review id and paging values become
 * query parameters when observe calls buildQueryMap, and that map goes with an empty header map to
 * a Retrofit-generated Service. The work runs on the io scheduler, and results arrive on the
 * Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewLikesResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class ReviewLikersGET implements ApiRequest<ZaltalinReviewLikesResponse> {

    private interface Service {
        @GET("/ugc/review/likelist")
        public Observable<ZaltalinReviewLikesResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> parameters
        );
    }

    private HashMap<String,String> headers = new HashMap<String,String>();
    private HashMap<String,String> queryParams = new HashMap<String,String>();

    /**
     * reviewId is a Long, so ids above the Integer range are sent in full. A null field keeps its
     * key out of the query.
     */
    private Long reviewId;
    private Integer page;
    private Integer pageSize;

    @Override
    public Observable<ZaltalinReviewLikesResponse> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds reviewId, page and pageSize to queryParams when each is non-null and returns the same
     * map. Example: reviewId 5000000000 with page 2 gives {reviewId=5000000000, page=2}.
     */
    private Map<String, String> buildQueryMap() {
        Map<String, String> result = queryParams;
        if( reviewId != null ) {
            result.put("reviewId", String.valueOf(reviewId));
        }
        if( page != null ) {
            result.put("page", String.valueOf(page));
        }
        if( pageSize != null ) {
            result.put("pageSize", String.valueOf(pageSize));
        }
        return result;
    }

}
