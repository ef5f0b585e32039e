/*
 * Requests /index/gis/listadmin and yields a ZaltalinAdministrativeResponse. The caller may set
 * countryAreaId first. observe then copies it into the query map, calls the Retrofit-created
 * Service, and returns an Observable that subscribes on the IO scheduler and is observed on the
 * Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinAdministrativeResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class ListAdminGET implements ApiRequest<ZaltalinAdministrativeResponse> {
    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final HashMap<String, String> queryParams = new HashMap<String, String>();

    private interface Service {
        @GET("/index/gis/listadmin")
        Observable<ZaltalinAdministrativeResponse> execute(
              @HeaderMap Map<String, String> headers,
              @QueryMap Map<String, String> queryParams
        );
    }

    /**
     * Writes countryAreaId in decimal, so 86 becomes "86". An entry from an earlier call stays in
     * the map if the field is later cleared.
     */
    private Map<String, String> buildQueryMap() {
        if (countryAreaId != null) {
            this.queryParams.put("countryAreaId", String.valueOf(countryAreaId));
        }

        return this.queryParams;
    }

    @Override
    public Observable<ZaltalinAdministrativeResponse> observe(final Retrofit retrofit) {

        Observable<ZaltalinAdministrativeResponse> observable = retrofit
                .create(Service.class)
                .execute(headers, buildQueryMap())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Null omits countryAreaId from the query. It is read only while observe builds the map, so
     * set it first.
     */
    private Integer countryAreaId;

    public final void setCountryAreaId(Integer countryAreaId) {
        this.countryAreaId = countryAreaId;
    }
}
