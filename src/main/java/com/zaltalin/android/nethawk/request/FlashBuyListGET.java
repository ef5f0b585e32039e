/*
 * Loads a page of flash-buy deals with a GET to /user/flashbuy/list, filtered by sort, category,
 * area, channel and a latitude/longitude pair. buildQueryParams() turns each field that is set
 * into a string entry in the shared query map. observe() passes that map, with the empty header
 * map, to a Retrofit proxy. It returns an Observable that works on the io scheduler and emits on
 * the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinFlashBuyListResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class FlashBuyListGET implements ApiRequest<ZaltalinFlashBuyListResponse> {
    private Integer sort;
    private Integer category;
    private Integer pageSize;
    private Integer area;
    private Double lat;
    private Double lng;
    private Integer page;
    private Integer channel;
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Fields are checked one at a time, so any subset can be sent. A null field is left out of the
     * query rather than sent as an empty value, and entries put on earlier calls stay in
     * queryParams.
     */
    private final Map<String, String> buildQueryParams() {
        if (sort != null) {
            queryParams.put("sort", String.valueOf(sort));
        }
        if (category != null) {
            // The query key is "cate", not the field name, so a category of 3 is sent as cate=3.
            queryParams.put("cate", String.valueOf(category));
        }
        if (pageSize != null) {
            queryParams.put("pageSize", String.valueOf(pageSize));
        }
        if (area != null) {
            queryParams.put("area", String.valueOf(area));
        }
        // Coordinates use Double's string form, so 31.2304 becomes "31.2304", while a value as
        // small as 0.0001 is written as "1.0E-4".
        if (lat != null) {
            queryParams.put("lat", String.valueOf(lat));
        }
        if (lng != null) {
            queryParams.put("lng", String.valueOf(lng));
        }
        if (page != null) {
            queryParams.put("page", String.valueOf(page));
        }
        if (channel != null) {
            queryParams.put("channel", String.valueOf(channel));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinFlashBuyListResponse> observe(Retrofit retrofit) {
        // Query values are read from the fields at the moment observe() runs, so set them before
        // calling it.
        Observable<ZaltalinFlashBuyListResponse> result = retrofit.create(Service.class).execute(headers,  buildQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    private interface Service {
        @GET("/user/flashbuy/list")
        Observable<ZaltalinFlashBuyListResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
