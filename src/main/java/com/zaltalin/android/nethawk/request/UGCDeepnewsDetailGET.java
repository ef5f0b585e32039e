/*
 * Builds a GET for the detail of one deep-news item. setDeepnewsId picks the item and setPosition
 * supplies coordinates. observe turns every non-null field into a query parameter and returns an
 * Observable that runs on the IO scheduler and emits on the main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinDeepnewsItemResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class UGCDeepnewsDetailGET implements ApiRequest<ZaltalinDeepnewsItemResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    private Double lat;
    private Double lng;
    private Integer chooseCityId;
    private Integer deepnewsId;

    public void setDeepnewsId(Integer deepnewsId) {
        this.deepnewsId = deepnewsId;
    }

    /**
     * Sets both coordinates in one call. Passing null for either one drops only that parameter;
     * for example, setPosition(31.2, null) sends lat=31.2 and no lng.
     */
    public void setPosition(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    private interface Service {
        @GET("/ugc/deepnewsdetail")
        Observable<ZaltalinDeepnewsItemResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /**
     * Adds lat, lng, chooseCityId and deepnewsId when they are not null, each converted with
     * String.valueOf. For example, deepnewsId 42 gives deepnewsId=42. The map belongs to the
     * instance and is reused by each observe call.
     */
    private Map<String, String> getQueryParams() {
        if (lat != null) {
            queryParams.put("lat", String.valueOf(lat));
        }
        if (lng != null) {
            queryParams.put("lng", String.valueOf(lng));
        }
        if (chooseCityId != null) {
            queryParams.put("chooseCityId", String.valueOf(chooseCityId));
        }
        if (deepnewsId != null) {
            queryParams.put("deepnewsId", String.valueOf(deepnewsId));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinDeepnewsItemResponse> observe(Retrofit retrofit) {
        // The proxy is created per call from whichever Retrofit instance the caller passes in.
        Service service = retrofit.create(Service.class);
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, getQueryParams())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
