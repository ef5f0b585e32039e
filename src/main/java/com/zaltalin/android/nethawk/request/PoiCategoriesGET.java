/*
 * Fetches the list of POI categories with a GET, mapped to ZaltalinPoiCategoryResponse. Both maps
 * start empty and buildQueryMap returns the query map untouched, so this object adds no headers or
 * query parameters. The call runs on the IO scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiCategoryResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取POI的分类列表
 */

public final class PoiCategoriesGET implements ApiRequest<ZaltalinPoiCategoryResponse> {
    @Override
    public Observable<ZaltalinPoiCategoryResponse> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private final Map<String, String> buildQueryMap() {
        return queryParams;
    }

    private HashMap<String, String> headers = new HashMap<String, String>();
    private HashMap<String, String> queryParams = new HashMap<String, String>();

    private interface Service {
        @GET(value = "/poi/categories")
        Observable<ZaltalinPoiCategoryResponse> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);

    }
}
