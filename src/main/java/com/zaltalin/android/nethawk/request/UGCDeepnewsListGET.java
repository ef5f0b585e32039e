/*
 * Builds a paged GET for one shop's deep-news list. setShopId, setPageSize and setPage store
 * optional values. getQueryParams, called from observe, sends the non-null ones as query
 * parameters. The Observable that comes back runs the request on the IO scheduler and delivers the
 * page on the main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinDeepnewsListModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class UGCDeepnewsListGET implements ApiRequest<ZaltalinDeepnewsListModule> {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();
    /**
     * These fields are boxed so that null means "omit the parameter".
     */
    private Integer shopId;
    private Integer pageSize;
    private Integer page;
    private interface Service {
        @GET("/ugc/deepnewslist")
        Observable<ZaltalinDeepnewsListModule> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /**
     * Puts each set value into the map as text. Example: shopId 88, pageSize 10 and page 3 give
     * shopId=88, pageSize=10 and page=3. With page unset, no page parameter is sent.
     */
    private Map<String, String> getQueryParams() {
        if (shopId != null) {
            queryParams.put("shopId", String.valueOf(shopId));
        }
        if (pageSize != null) {
            queryParams.put("pageSize", String.valueOf(pageSize));
        }
        if (page != null) {
            queryParams.put("page", String.valueOf(page));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinDeepnewsListModule> observe(Retrofit retrofit) {
        // Setters must run before observe, because the parameters are read while the call is
        // built.
        Service service = retrofit.create(Service.class);
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, getQueryParams())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * @param shopId 商家ID
     */
    public final void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    /**
     * @param pageSize 每页多少数据
     */
    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @param page 页码
     */
    public final void setPage(Integer page) {
        this.page = page;
    }
}
