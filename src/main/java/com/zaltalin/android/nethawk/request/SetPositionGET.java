/*
 * Reports the user's position to the search service with a GET to /poi/search/setposition. The
 * setters store coordinates and city ids. observe copies the non-null ones into the query map,
 * creates the Retrofit service and returns an Observable that runs on the IO scheduler and emits
 * on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinSearchSetPositionResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public final class SetPositionGET implements ApiRequest<ZaltalinSearchSetPositionResponse> {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> params = new HashMap<>();
    
    private Double lat;
    private Double lng;
    private Integer locateCityId;
    private Integer chooseCityId;

    private interface Service {
        @GET("/poi/search/setposition")
        public Observable<ZaltalinSearchSetPositionResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
    }

    public SetPositionGET() {
    }

    /**
     * Each call adds to the same final params map. Once lat has been sent, it stays in later calls
     * even after setLat(null). A Double such as 103.85 becomes "103.85".
     */
    private Map<String, String> buildParams() {
        if (lat != null) {
            params.put("lat", lat + "");
        }
        
        if (lng != null) {
            params.put("lng", lng + "");
        }
        
        if (locateCityId != null) {
            params.put("locateCityId", locateCityId + "");
        }
        
        if (chooseCityId != null) {
            params.put("chooseCityId", chooseCityId + "");
        }
        
        return params;
    }

    @Override
    public Observable<ZaltalinSearchSetPositionResponse> observe(Retrofit retrofit)  {
        return retrofit.create(Service.class).execute(headers, buildParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The setters only store values; they are not read until observe builds the query.
     */
    public final void setLat(Double lat) {
        this.lat = lat;
    }

    public final void setLocateCityId(Integer locateCityId) {
        this.locateCityId = locateCityId;
    }


    public final void setLng(Double lng) {
        this.lng = lng;
    }


    public final void setChooseCityId(Integer chooseCityId) {
        this.chooseCityId = chooseCityId;
    }


    
}
