/*
 * Builds a GET for the index top module, optionally scoped by location, city and a tab-icon flag.
 * Setters store boxed values. getQueryParams, called from observe, copies every non-null one into
 * the query map, and the call runs on the IO scheduler with its result delivered on the main
 * thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.OverseasZaltalinIndexTopModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class TopModuleGET implements ApiRequest<OverseasZaltalinIndexTopModule> {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();
    /**
     * Fields are boxed so that null means "unset" and the matching parameter is skipped.
     */
    private Double lat;
    private Boolean hideTabIcons;
    private Double lng;
    private Integer chooseCityId;
    private interface Service {
        @GET("/index/topmodule")
        Observable<OverseasZaltalinIndexTopModule> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /**
     * Doubles go through String.valueOf, so lat 31.23 becomes "31.23" and a whole value such as
     * 121.0 keeps its ".0".
     */
    private Map<String, String> getQueryParams() {
        if (lat != null) {
            queryParams.put("lat", String.valueOf(lat));
        }
        if (hideTabIcons != null) {
            // A Boolean becomes "true" or "false".
            queryParams.put("hideTabIcons", String.valueOf(hideTabIcons));
        }
        if (lng != null) {
            queryParams.put("lng", String.valueOf(lng));
        }
        if (chooseCityId != null) {
            queryParams.put("chooseCityId", String.valueOf(chooseCityId));
        }
        return queryParams;
    }

    @Override
    public Observable<OverseasZaltalinIndexTopModule> observe(Retrofit retrofit) {
        Service service = retrofit.create(Service.class);
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, getQueryParams())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * @param lat 纬度
     */
    public final void setLat(Double lat) {
        // Latitude and longitude are set separately, so either one can be sent without the other.
        this.lat = lat;
    }

    /**
     * @param chooseCityId 城市ID
     */
    public final void setChooseCityId(Integer chooseCityId) {
        this.chooseCityId = chooseCityId;
    }

    /**
     * @param lng 经度
     */
    public final void setLng(Double lng) {
        this.lng = lng;
    }
}
