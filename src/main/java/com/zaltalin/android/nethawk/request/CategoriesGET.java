/*
 * Fetches search categories with GET /poi/search/categories for a position and a city choice. The
 * setters store latitude, longitude and two city ids. observe turns the non-null ones into query
 * parameters and sends them, with the header map, through a Retrofit proxy of Service. It returns
 * a ZaltalinSearchCategoryResponse Observable that works on the io scheduler and emits on the
 * Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinSearchCategoryResponse;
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

public final class CategoriesGET implements ApiRequest<ZaltalinSearchCategoryResponse> {

    private final HashMap<String, String> queryMap = new HashMap();

    /**
     * Each non-null value goes in as String.valueOf text under its own key. For example, lat 31.2,
     * lng 121.5 and chooseCityId 10 with locateCityId null give {lat=31.2, lng=121.5,
     * chooseCityId=10}. The map is final and reused, so keys from earlier calls remain.
     */
    private final Map<String, String> buildQueryMap() {
        if (lat != null) {
            queryMap.put("lat", String.valueOf(lat));
        }

        if (lng != null) {
            queryMap.put("lng", String.valueOf(lng));
        }

        if (locateCityId != null) {
            queryMap.put("locateCityId", String.valueOf(locateCityId));
        }

        if (chooseCityId != null) {
            queryMap.put("chooseCityId", String.valueOf(chooseCityId));
        }

        return queryMap;
    }

    private final HashMap<String, String> headerMap = new HashMap();

    private Double lat;

    private Double lng;

    /**
     * Sent as locateCityId, separately from chooseCityId; either may be null and is then left out.
     */
    private Integer locateCityId;

    private Integer chooseCityId;

    /**
     * 纬度
     */
    public final void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * 经度
     */
    public final void setLng(Double lng) {
        this.lng = lng;
    }

    public final void setLocateCityId(Integer locateCityId) {
        this.locateCityId = locateCityId;
    }

    public final void setChooseCityId(Integer chooseCityId) {
        this.chooseCityId = chooseCityId;
    }

    @Override
    public Observable<ZaltalinSearchCategoryResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ZaltalinSearchCategoryResponse> observable = retrofit.create(Service.class)
                .execute(headerMap, buildQueryMap()).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        @GET("/poi/search/categories")
        Observable<ZaltalinSearchCategoryResponse> execute(@HeaderMap Map<String, String> headers,
                                                        @QueryMap Map<String, String> params);

    }

}
