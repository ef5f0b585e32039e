/*
 * Builds a GET to /ugc/review/detail that fetches a ZaltalinReviewDetailResponse. reviewId,
 * chooseCityId and a lat/lng pair are optional query values. Setters store the values, and observe
 * turns the non-null ones into query entries through buildQueryParams. It then returns a Retrofit
 * Observable that subscribes on the IO scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class DetailGET implements ApiRequest<ZaltalinReviewDetailResponse> {

    private final HashMap<String, String> headers = new HashMap<>();

    private final HashMap<String, String> queryParams = new HashMap<>();

    private Double lat;

    /**
     * A Long, so identifiers above Integer.MAX_VALUE are printed in full: 3000000000 becomes
     * reviewId=3000000000.
     */
    private Long reviewId;

    private Integer chooseCityId;

    private Double lng;

    /**
     * Only non-null fields are put; with just reviewId 42 and lat 31.23 set, the map holds
     * reviewId=42 and lat=31.23. Keys put by earlier calls are never removed.
     */
    private final Map<String, String> buildQueryParams() {
        if (lat != null) {
            queryParams.put("lat", String.valueOf(lat));
        }
        if (lng != null) {
            queryParams.put("lng", String.valueOf(lng));
        }
        if (reviewId != null) {
            queryParams.put("reviewId", String.valueOf(reviewId));
        }
        if (chooseCityId != null) {
            queryParams.put("chooseCityId", String.valueOf(chooseCityId));
        }

        return queryParams;
    }

    @Override
    public Observable<ZaltalinReviewDetailResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // retrofit.create builds the Service from its annotations on each call, and the scheduling
        // is applied before the Observable is returned.
        Observable<ZaltalinReviewDetailResponse> observable = retrofit.create(Service.class).execute(headers, buildQueryParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "retrofit.create(Service:…dSchedulers.mainThread())");
        return observable;
    }

    public final void setLat(Double d) {
        this.lat = d;
    }

    public final void setChooseCityId(Integer num) {
        this.chooseCityId = num;
    }

    public final void setReviewId(Long l) {
        this.reviewId = l;
    }

    public final void setLng(Double d) {
        this.lng = d;
    }

    private interface Service {
        @GET("/ugc/review/detail")
        Observable<ZaltalinReviewDetailResponse> execute(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);
    }
}
