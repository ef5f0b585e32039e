/*
 * Requests a list of reviews for a point of interest with a GET. observe calls buildQueryMap,
 * which writes every non-null field into the instance's query map, and passes that map with an
 * empty header map to a Retrofit-generated Service. The call runs on the io scheduler, and its
 * result is delivered on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiReviewsResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class PoiReviewsGET implements ApiRequest<ZaltalinReviewPoiReviewsResponse> {

    private interface Service {
        @GET("/ugc/review/poireviewlist")
        public Observable<ZaltalinReviewPoiReviewsResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> parameters
        );
    }

    /**
     * No code here puts anything into headers. queryParams keeps whatever buildQueryMap wrote on
     * earlier calls made through this instance.
     */
    private HashMap<String,String> headers = new HashMap<String,String>();
    private HashMap<String,String> queryParams = new HashMap<String,String>();

    private Integer pageSize;
    /**
     * The two id fields are Long so that ids beyond the Integer range convert without loss;
     * String.valueOf prints their full decimal value.
     */
    private Long selectedUserId;
    private String userHome;
    private Long nextStartReviewId;
    private Integer page;
    private Integer poiId;

    @Override
    public Observable<ZaltalinReviewPoiReviewsResponse> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Puts each non-null field into queryParams under its own name and returns that live map. When
     * every field is null, the request sends whatever the map already holds, which is nothing on
     * the first call.
     */
    private Map<String, String> buildQueryMap() {
        Map<String, String> result = queryParams;
        if( pageSize != null ) {
            result.put("pageSize", String.valueOf(pageSize));
        }
        if( selectedUserId != null ) {
            result.put("selectedUserId", String.valueOf(selectedUserId));
        }
        if( userHome != null ) {
            result.put("userHome", String.valueOf(userHome));
        }
        if( nextStartReviewId != null ) {
            result.put("nextStartReviewId", String.valueOf(nextStartReviewId));
        }
        if( page != null ) {
            result.put("page", String.valueOf(page));
        }
        if( poiId != null ) {
            result.put("poiId", String.valueOf(poiId));
        }
        return result;
    }

}
