/*
 * Fetches "see also" data for a point of interest with a GET to /poi/poidetail/seealso. Callers
 * set location, city ids and the poi id through the setters, then call observe. observe turns the
 * non-null values into query parameters and issues the call through a Retrofit service. The
 * returned Observable does its network work on the IO scheduler and emits on the Android main
 * thread, so subscribers can update views directly.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailSeeAlsoResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public final class SeeAlsoGET implements ApiRequest<ZaltalinPoiDetailSeeAlsoResponse> {
    /**
     * Both maps are final, but their contents can change. headers is never filled in this class,
     * so an empty header map is passed to each call.
     */
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> params = new HashMap<>();
    
    private Double lat;
    private Double lng;
    private Integer locateCityId;
    private Integer chooseCityId;
    private Integer poiId;

    private interface Service {
        @GET("/poi/poidetail/seealso")
        public Observable<ZaltalinPoiDetailSeeAlsoResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
    }

    public SeeAlsoGET() {
    }

    /**
     * Doubles use Double's string form, so a lat of 31.5 is sent as "31.5". Any field left null is
     * omitted rather than sent as an empty value.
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
        
        if (poiId != null) {
            params.put("poiId", poiId + "");
        }
        
        return params;
    }

    @Override
    public Observable<ZaltalinPoiDetailSeeAlsoResponse> observe(Retrofit retrofit)  {
        return retrofit.create(Service.class).execute(headers, buildParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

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


    public final void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }


}
