/*
 * Requests /index/gis/locate with optional lat and lng and yields a ZaltalinLocateCityResponse.
 * The caller sets the coordinates, then calls observe. That copies the non-null ones into the
 * query map, calls the Retrofit-created Service, and returns an Observable that subscribes on the
 * IO scheduler and is observed on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinLocateCityResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class LocateCityGET implements ApiRequest<ZaltalinLocateCityResponse> {
    private final HashMap<String, String> headers = new HashMap<String, String>();

    private final HashMap<String, String> queryParams = new HashMap<String, String>();

    private interface Service {
        @GET("/index/gis/locate")
        Observable<ZaltalinLocateCityResponse> execute(
              @HeaderMap Map<String, String> headers,
              @QueryMap Map<String, String> queryParams
        );
    }

    /**
     * Each coordinate is added only when non-null and is formatted by Double.toString. For
     * example, lat 39.9 and lng 116.4 give lat=39.9 and lng=116.4, while a tiny value such as
     * 0.0001 is sent as "1.0E-4".
     */
    private Map<String, String> buildQueryMap() {
        if (lat != null) {
            this.queryParams.put("lat", String.valueOf(lat));
        }

        if (lng != null) {
            this.queryParams.put("lng", String.valueOf(lng));
        }

        return this.queryParams;
    }

    @Override
    public Observable<ZaltalinLocateCityResponse> observe(Retrofit retrofit) {

        Observable<ZaltalinLocateCityResponse> observable = retrofit.create(Service.class)
                .execute(headers, buildQueryMap())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Null leaves lat out of the query. It is read only during observe, so set it first.
     */
    private Double lat;

    /**
     * Returns the value last set, which may differ from the map: a lat sent earlier stays in
     * queryParams after setLat(null).
     */
    public final Double getLat() {
        return lat;
    }

    public final void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * Null leaves lng out of the query. As with lat, an earlier entry stays in the map once
     * written.
     */
    private Double lng;

    public final Double getLng() {
        return lng;
    }

    public final void setLng(Double lng) {
        this.lng = lng;
    }
}
