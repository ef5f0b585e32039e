/*
 * Loads a page of a user's footprint records with a GET to /ugc/footprint. The setters store
 * userId, page and pageSize. observe() copies the non-null values into the shared query map and
 * sends it, with the empty header map, through a Retrofit proxy. The returned Observable works on
 * the io scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinFootprintModuleResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class FootPrintGET implements ApiRequest<ZaltalinFootprintModuleResponse> {
    private Long userId;
    private Integer page;
    private Integer pageSize;
    /**
     * Both maps are final and reused, so one instance keeps a single header set and a single query
     * set for its whole life.
     */
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();

    /**
     * userId is a Long, so ids beyond the int range keep every digit: 123456789012 becomes
     * "123456789012". Setting a field to null later does not remove the key an earlier call put in
     * the map.
     */
    private final Map<String, String> buildQueryParams() {
        if (userId != null) {
            queryParams.put("userId", String.valueOf(userId));
        }
        if (page != null) {
            queryParams.put("page", String.valueOf(page));
        }
        if (pageSize != null) {
            queryParams.put("pageSize", String.valueOf(pageSize));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinFootprintModuleResponse> observe(Retrofit retrofit) {
        Observable<ZaltalinFootprintModuleResponse> result = retrofit.create(Service.class).execute(headers,  buildQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * The setters only store values. Each new value takes effect on the next observe(), which
     * rebuilds the query from the fields.
     */
    public final void setPage(Integer page) {
        this.page = page;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }

    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    private interface Service {
        @GET("/ugc/footprint")
        Observable<ZaltalinFootprintModuleResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
