/*
 * Fetches replies to one review with a GET. The setters fill reviewId, page and pageSize, and
 * observe then writes the non-null ones into the query map through buildQueryMap and calls a
 * Retrofit-generated Service with it and an empty header map. The request subscribes on the io
 * scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewReplyListResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class ReviewReplyListGET implements ApiRequest<ZaltalinReviewReplyListResponse> {

    private interface Service {
        @GET("/ugc/review/replylist")
        public Observable<ZaltalinReviewReplyListResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> parameters
        );
    }

    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final HashMap<String, String> queryParams = new HashMap<String, String>();

    private Long reviewId;
    private Integer page;
    private Integer pageSize;

    @Override
    public Observable<ZaltalinReviewReplyListResponse> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Writes each non-null field into the final queryParams map and returns it. Keys already
     * present stay unless they are overwritten, so setting page to null after a request does not
     * remove the earlier page entry.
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

    /**
     * The id is sent as its decimal text, for example 42 becomes "42".
     */
    public void setReviewId( Long reviewId ) {
        this.reviewId = reviewId;
    }

    public void setPageSize( Integer pageSize ) {
        this.pageSize = pageSize;
    }

    /**
     * A new page value replaces the old entry on the next observe call. null leaves the previous
     * entry, if any, in place.
     */
    public void setPage( Integer page ) {
        this.page = page;
    }

}
