/*
 * Loads the review list shown on a POI detail page with a GET, returned as
 * ZaltalinReviewPoiDetailResponse. The caller sets poiId and then calls observe, which copies
 * poiId into the query map and builds the Retrofit proxy of Service. The request runs on the IO
 * scheduler, with delivery on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiDetailResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * POI详情的评论列表
 */

public final class PoiDetailReviewsGET implements ApiRequest<ZaltalinReviewPoiDetailResponse> {
    private Integer poiId;
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();

    @Override
    public Observable<ZaltalinReviewPoiDetailResponse> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * A poiId of 105 gives poiId=105. When poiId is null no key is added, so the request then
     * carries no POI identifier from this object.
     */
    private final Map<String, String> buildQueryMap() {
        Integer num = poiId;
        if (num != null) {
            queryParams.put("poiId", String.valueOf(num));
        }
        return queryParams;
    }

    public final void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }

    private interface Service {
        @GET(value = "/ugc/review/poidetailreviewlist")
        Observable<ZaltalinReviewPoiDetailResponse> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);

    }
}
