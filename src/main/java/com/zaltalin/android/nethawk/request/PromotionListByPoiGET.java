/*
 * Lists promotions for one point of interest with a GET. The poiId given to setPoiId is placed in
 * the URL path rather than the query string. observe passes poiId, an empty header map and an
 * empty query map to a Retrofit-generated Service, subscribes on the io scheduler and observes on
 * the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiPromotionResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class PromotionListByPoiGET implements ApiRequest<ZaltalinPoiPromotionResponse> {

    private interface Service {
        @GET("/user/promo/listbypoi/{poiId}")
        public Observable<ZaltalinPoiPromotionResponse> execute(
                @Path("poiId") Integer poiId,
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> parameters
        );
    }

    /**
     * Read by observe at call time, so setPoiId must be called before observe for the value to
     * reach the path.
     */
    private Integer poiId;

    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final HashMap<String, String> queryParams = new HashMap<String, String>();

    @Override
    public Observable<ZaltalinPoiPromotionResponse> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(poiId, headers, getQueryMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the live queryParams map. This class never adds to it, so the promotion lookup
     * relies on the path alone.
     */
    private Map<String, String> getQueryMap() {
        Map<String, String> result = queryParams;
        return result;
    }

    public void setPoiId( Integer poiId ) {
        this.poiId = poiId;
    }

}
