/*
 * Requests the /index/guesslike list and returns a ZaltalinIndexGuessLikeResponse. Eight optional
 * fields are set through the setters. observe turns the non-null ones into query parameters and
 * hands them, with the headers, to the Retrofit-created Service. The returned Observable runs on
 * the IO scheduler and delivers on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinIndexGuessLikeResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class GuesslikeGET implements ApiRequest<ZaltalinIndexGuessLikeResponse> {
    private final HashMap<String, String> headers = new HashMap<>();

    private final HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Each nullable field in this class stands for one query parameter, and null means that
     * parameter is left out of the request.
     */
    private Boolean hideTabs;

    private interface Service {
        @GET("/index/guesslike")
        Observable<ZaltalinIndexGuessLikeResponse> execute(
              @HeaderMap Map<String, String> headers,
              @QueryMap Map<String, String> queryParams
        );
    }

    /**
     * Copies each non-null field under a key equal to its field name, formatted by String.valueOf.
     * For example, pageSize 20 gives "20", hideTabs true gives "true" and lat 31.23 gives "31.23",
     * while a very small double such as 0.0001 becomes "1.0E-4". The map persists across calls, so
     * a key written by an earlier observe stays even if its field is later reset to null.
     */
    private Map<String, String> buildQueryMap() {
        if (this.hideTabs != null) {
            this.queryParams.put("hideTabs", String.valueOf(this.hideTabs));
        }

        if (this.pageSize != null) {
            this.queryParams.put("pageSize", String.valueOf(this.pageSize));
        }

        if (this.locateCityId != null) {
            this.queryParams.put("locateCityId", String.valueOf(this.locateCityId));
        }

        if (this.startIndex != null) {
            this.queryParams.put("startIndex", String.valueOf(this.startIndex));
        }

        if (this.lat != null) {
            this.queryParams.put("lat", String.valueOf(this.lat));
        }

        if (this.lng != null) {
            this.queryParams.put("lng", String.valueOf(this.lng));
        }

        if (this.type != null) {
            this.queryParams.put("type", String.valueOf(this.type));
        }

        if (this.chooseCityId != null) {
            this.queryParams.put("chooseCityId", String.valueOf(this.chooseCityId));
        }

        return this.queryParams;
    }

    /**
     * Call this after all the setters, because the field values are read only here, through
     * buildQueryMap.
     */
    @Override
    public Observable<ZaltalinIndexGuessLikeResponse> observe(Retrofit retrofit) {

        Observable<ZaltalinIndexGuessLikeResponse> observable = retrofit.create(Service.class)
                .execute(headers, buildQueryMap())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        return observable;
    }

    public final void setHideTabs(Boolean hideTabs) {
        this.hideTabs = hideTabs;
    }

    private Double lat;

    public final void setLat(Double lat) {
        this.lat = lat;
    }

    private Integer pageSize;

    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    private Double lng;

    public final void setLng(Double lng) {
        this.lng = lng;
    }

    private Integer locateCityId;

    public final void setLocateCityId(Integer locateCityId) {
        this.locateCityId = locateCityId;
    }

    private Integer startIndex;

    public final void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    private Integer type;

    public final void setType(Integer type) {
        this.type = type;
    }

    private Integer chooseCityId;

    public final void setChooseCityId(Integer chooseCityId) {
        this.chooseCityId = chooseCityId;
    }


}
