/*
 * Builds a paged GET for a list of comments, filtered by tab type, user and shop. Five setters
 * store optional boxed values. getQueryParams, run from observe, converts the non-null ones into
 * query parameters. The returned Observable performs the call on the IO scheduler and delivers the
 * page on the main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentListModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class UGCCommentsGET implements ApiRequest<ZaltalinShopCommentListModule> {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();
    /**
     * All five filters are boxed so that null means "not set"; an unset filter sends no parameter
     * at all.
     */
    private Integer tabType;
    private Integer userId;
    private Integer shopId;
    private Integer pageSize;
    private Integer page;
    private interface Service {
        @GET("/ugc/comments")
        Observable<ZaltalinShopCommentListModule> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /**
     * Each non-null field is written as a string into the shared map. Example: tabType 1, shopId
     * 88, pageSize 20 and page 2 give tabType=1, shopId=88, pageSize=20 and page=2. Because the
     * map is a HashMap, the order of the parameters in the URL follows its iteration order, not
     * the order of these checks.
     */
    private Map<String, String> getQueryParams() {
        if (tabType != null) {
            queryParams.put("tabType", String.valueOf(tabType));
        }
        if (userId != null) {
            queryParams.put("userId", String.valueOf(userId));
        }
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
    public Observable<ZaltalinShopCommentListModule> observe(Retrofit retrofit) {
        // The service proxy is created anew on each observe call. The parameters are read at that
        // moment, so setters must run before observe.
        Service service = retrofit.create(Service.class);
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, getQueryParams())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * @param tabType 标签分类
     */
    public final void setTabType(Integer tabType) {
        this.tabType = tabType;
    }

    /**
     * @param userId 用户ID
     */
    public final void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * @param shopId 商户ID
     */
    public final void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    /**
     * @param pageSize 分页大小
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
