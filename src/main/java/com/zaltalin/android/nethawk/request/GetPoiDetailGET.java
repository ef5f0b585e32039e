/*
 * Fetches the details of one point of interest with a GET that puts poiId in the path. The
 * optional source and regionId fields become query parameters. observe() passes the id, the empty
 * header map and the built query map to a Retrofit proxy. It returns an Observable that works on
 * the io scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class GetPoiDetailGET implements ApiRequest<ZaltalinPoiDetailResponse> {
    private String poiId;
    private String source;
    private Integer regionId;
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();

    /**
     * poiId is left out here because it goes into the path. Only source and regionId become query
     * keys, so regionId 10 gives regionId=10. Keys from earlier calls stay in the map.
     */
    private final Map<String, String> buildQueryParams() {
        if (source != null) {
            queryParams.put("source", String.valueOf(source));
        }
        if (regionId != null) {
            queryParams.put("regionId", String.valueOf(regionId));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinPoiDetailResponse> observe(Retrofit retrofit) {
        // poiId fills {poiId}, so a value of 9876 requests /poi/poidetail/poiinfo/9876. setPoiId
        // must therefore run before observe().
        Observable<ZaltalinPoiDetailResponse> result = retrofit.create(Service.class).execute(poiId,     headers,  buildQueryParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    public final void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    private interface Service {
        @GET("/poi/poidetail/poiinfo/{poiId}")
        Observable<ZaltalinPoiDetailResponse> execute(@Path("poiId") String poiId, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);
    }
}
