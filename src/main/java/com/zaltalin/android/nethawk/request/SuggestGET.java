/*
 * Builds a GET for search suggestions. setInput and setCityId store optional values. observe turns
 * the ones that are not null into query parameters and returns an Observable that runs the call on
 * the IO scheduler and delivers the response on the main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinSearchHotWordsResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class SuggestGET implements ApiRequest<ZaltalinSearchHotWordsResponse> {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();
    private String input;
    private Integer cityId;
    private interface Service {
        @GET("/poi/search/suggest")
        Observable<ZaltalinSearchHotWordsResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /**
     * Copies each non-null field into the instance's queryParams map as a string, so a null field
     * adds no parameter. The map lives on the instance and is reused by every observe call.
     * Example: input "tea" and cityId 10 give input=tea and chooseCityId=10.
     */
    private Map<String, String> getQueryParams() {
        if (input != null) {
            queryParams.put("input", String.valueOf(input));
        }
        if (cityId != null) {
            // The cityId field is sent under the key chooseCityId.
            queryParams.put("chooseCityId", String.valueOf(cityId));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinSearchHotWordsResponse> observe(Retrofit retrofit) {
        // retrofit.create returns a proxy implementing Service, and a new one is made on each
        // observe call.
        Service service = retrofit.create(Service.class);
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, getQueryParams())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * @param input 搜索关键字
     */
    public final void setInput(String input) {
        this.input = input;
    }

    /**
     * @param cityId 城市id
     */
    public final void setCityId(Integer cityId) {
        this.cityId = cityId;
    }
}
