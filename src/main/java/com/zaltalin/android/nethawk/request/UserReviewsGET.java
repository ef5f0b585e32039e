/*
 * Builds a GET for a user's review list from optional paging and filter fields and exposes the
 * reply as an Observable. Callers use any subset of the setters and then call observe. observe
 * fills the shared query map from the non-null fields and passes it, with the empty header map, to
 * a Retrofit-created service.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewUserReviewsResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class UserReviewsGET implements ApiRequest<ZaltalinReviewUserReviewsResponse> {

    private Integer pageSize;

    private Long selectedUserId;

    private String userHome;

    private Integer tabType;

    private Long nextStartReviewId;

    private Integer page;

    private final HashMap<String, String> headers = new HashMap<>();

    private final HashMap<String, String> queryParams = new HashMap<>();

    private interface Service {
        @GET("/ugc/review/userreviewlist")
        Observable<ZaltalinReviewUserReviewsResponse> execute(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2);
    }

    // Only parameters that have been set are added to the query.
    private final Map<String, String> buildQueryParams() {
        // For example, pageSize 20 and page 2 with every other field null produce exactly
        // pageSize=20 and page=2, and String.valueOf turns a Long id 123 into "123".
        if (this.pageSize != null) {
            this.queryParams.put("pageSize", String.valueOf(this.pageSize));
        }
        if (this.selectedUserId != null) {
            this.queryParams.put("selectedUserId", String.valueOf(this.selectedUserId));
        }
        if (this.userHome != null) {
            this.queryParams.put("userHome", String.valueOf(this.userHome));
        }
        if (this.tabType != null) {
            this.queryParams.put("tabType", String.valueOf(this.tabType));
        }
        if (this.nextStartReviewId != null) {
            this.queryParams.put("nextStartReviewId", String.valueOf(this.nextStartReviewId));
        }
        if (this.page != null) {
            this.queryParams.put("page", String.valueOf(this.page));
        }
        // The map is a field that is only ever added to. A key written by an earlier call
        // therefore stays in later queries even if its field is later set to null.
        return this.queryParams;
    }

    @Override
    public Observable<ZaltalinReviewUserReviewsResponse> observe(Retrofit retrofit) {
        // The query map is filled at the moment observe runs. The network call is then subscribed
        // on io and its result observed on the Android main thread.
        Observable<ZaltalinReviewUserReviewsResponse> observable = retrofit.create(Service.class).execute(this.headers, buildQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Setters only store the value; it reaches the query when observe next runs. A null value just
     * skips that key for that build.
     */
    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public final void setSelectedUserId(Long selectedUserId) {
        this.selectedUserId = selectedUserId;
    }

    public final void setTabType(Integer tabType) {
        this.tabType = tabType;
    }

    public final void setNextStartReviewId(Long nextStartReviewId) {
        this.nextStartReviewId = nextStartReviewId;
    }

    public final void setPage(Integer page) {
        this.page = page;
    }
}
