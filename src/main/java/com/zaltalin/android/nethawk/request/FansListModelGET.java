/*
 * Fetches one page of a user's fan list with a GET to /user/attention/fanslist. observe() fills
 * the shared query map from the two paging fields and passes it, with the empty header map, to a
 * Retrofit proxy of the private Service interface. It returns an Observable that subscribes on the
 * io scheduler and delivers results on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.UserAttentionListResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class FansListModelGET implements ApiRequest<UserAttentionListResponse> {
    private Integer pageSize;
    private Integer startIndex;
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Each non-null paging field is added to the reused queryParams map as a decimal string, so
     * startIndex 40 becomes "40". A key stored on an earlier call stays in the map even if its
     * field is null later.
     */
    private final Map<String, String> buildQueryParams() {
        if (startIndex != null) {
            queryParams.put("startIndex", String.valueOf(startIndex));
        }
        if (pageSize != null) {
            queryParams.put("pageSize", String.valueOf(pageSize));
        }
        return queryParams;
    }

    @Override
    public Observable<UserAttentionListResponse> observe(Retrofit retrofit) {
        Observable<UserAttentionListResponse> result = retrofit.create(Service.class).execute(headers,  buildQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    private interface Service {
        @GET("/user/attention/fanslist")
        Observable<UserAttentionListResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
