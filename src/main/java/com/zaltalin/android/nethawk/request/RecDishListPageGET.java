/*
 * Fetches a page of recommended dishes with a GET. The instance fields become query parameters
 * when observe calls buildQueryMap, and that map goes with an empty header map to a
 * Retrofit-generated Service. The call is subscribed on the io scheduler, and the module it
 * returns is delivered on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinShopRecDishListModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class RecDishListPageGET implements ApiRequest<ZaltalinShopRecDishListModule> {

    private interface Service {
        @GET("/ugc/recdishlistpage")
        public Observable<ZaltalinShopRecDishListModule> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> parameters
        );
    }

    /**
     * Nothing here writes to headers. queryParams persists across observe calls, so entries from
     * an earlier request stay in it.
     */
    private HashMap<String, String> headers = new HashMap<String, String>();
    private HashMap<String, String> queryParams = new HashMap<String, String>();

    /**
     * Each field is nullable, and null means the parameter is left out. No setter is declared in
     * this class, so their values at request time are whatever they held when observe ran.
     */
    private String source;
    private Integer startIndex;
    private Integer pageSize;
    private Integer poiId;

    @Override
    public Observable<ZaltalinShopRecDishListModule> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds each of the four fields to queryParams under its own name when it is non-null, then
     * returns that same map. Example: startIndex 0 and pageSize 10 with the other fields null give
     * {startIndex=0, pageSize=10}.
     */
    private Map<String, String> buildQueryMap() {
        Map<String, String> result = queryParams;
        if( source != null ) {
            result.put("source", String.valueOf(source));
        }
        if( startIndex != null ) {
            result.put("startIndex", String.valueOf(startIndex));
        }
        if( pageSize != null ) {
            result.put("pageSize", String.valueOf(pageSize));
        }
        if( poiId != null ) {
            result.put("poiId", String.valueOf(poiId));
        }
        return result;
    }

}
