/*
 * Lists the user's flash-buy vouchers with a GET to /user/flashbuy/myvoucher, filtered by status
 * and ordered by sort, one page at a time. buildQueryParams() writes each set field into the
 * shared query map. observe() hands that map, with the empty header map, to a Retrofit proxy. It
 * returns an Observable whose call runs on the io scheduler and whose results arrive on the
 * Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinFlashBuyMyVoucherResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class FlashBuyVoucherListGET implements ApiRequest<ZaltalinFlashBuyMyVoucherResponse> {
    private Integer status;
    private Integer sort;
    private Integer page;
    private Integer pageSize;
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Each of the four fields is checked separately, so status 0 is still sent as status=0 because
     * only null is skipped. Entries stay in queryParams across calls, so clearing a field to null
     * does not drop its earlier key.
     */
    private final Map<String, String> buildQueryParams() {
        if (status != null) {
            queryParams.put("status", String.valueOf(status));
        }
        if (sort != null) {
            queryParams.put("sort", String.valueOf(sort));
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
    public Observable<ZaltalinFlashBuyMyVoucherResponse> observe(Retrofit retrofit) {
        // buildQueryParams() runs inside this call, so the query reflects the field values at the
        // time observe() is invoked.
        Observable<ZaltalinFlashBuyMyVoucherResponse> result = retrofit.create(Service.class).execute(headers,  buildQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    private interface Service {
        @GET("/user/flashbuy/myvoucher")
        Observable<ZaltalinFlashBuyMyVoucherResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
