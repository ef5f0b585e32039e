/*
 * Requests /index/gis/listcity and yields a ZaltalinHotCitiesAndAllCitiesResponse. The caller may
 * set countryAreaId first. observe then copies it into the query map, calls the Retrofit-created
 * Service, and returns an Observable that runs on the IO scheduler and delivers on the Android
 * main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinHotCitiesAndAllCitiesResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class ListCityGET implements ApiRequest<ZaltalinHotCitiesAndAllCitiesResponse> {
    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final HashMap<String, String> queryParams = new HashMap<String, String>();

    private interface Service {
        @GET("/index/gis/listcity")
        Observable<ZaltalinHotCitiesAndAllCitiesResponse> execute(
              @HeaderMap Map<String, String> headers,
              @QueryMap Map<String, String> queryParams
        );
    }

    /**
     * Writes countryAreaId in decimal, so 86 becomes "86". A key written by an earlier call
     * remains in the map even after the field is set to null.
     */
    private Map<String, String> buildQueryMap() {
        if (countryAreaId != null) {
            this.queryParams.put("countryAreaId", String.valueOf(countryAreaId));
        }

        return this.queryParams;
    }

    @Override
    public Observable<ZaltalinHotCitiesAndAllCitiesResponse> observe(Retrofit retrofit) {

        Observable<ZaltalinHotCitiesAndAllCitiesResponse> observable = retrofit.create(Service.class)
                .execute(headers, buildQueryMap())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Null omits countryAreaId from the query. Its value is copied only while observe builds the
     * map, so set it beforehand.
     */
    private Integer countryAreaId;

    public final void setCountryAreaId(Integer countryAreaId) {
        this.countryAreaId = countryAreaId;
    }
}
