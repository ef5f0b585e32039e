/*
 * Loads the home-page operations slots as an OverseasZaltalinIndexOpsModule via a GET. Callers set
 * lat, lng and chooseCityId through the setters before calling observe, because buildQueryMap
 * copies them into the query map only when observe runs. Setter calls made afterwards reach a
 * request only once observe is called again. The call executes on the IO scheduler, with results
 * on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.OverseasZaltalinIndexOpsModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页运营位
 */

public final class OpsModuleGET implements ApiRequest<OverseasZaltalinIndexOpsModule> {
    private Double lat;
    private Double lng;
    private Integer chooseCityId;
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();

    @Override
    public Observable<OverseasZaltalinIndexOpsModule> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Coordinates are sent in Double.toString form, so 31.2 becomes lat=31.2. Null fields are
     * skipped, and the local d2 is reused for lng.
     */
    private final Map<String, String> buildQueryMap() {
        Double d2 = lat;
        if (d2 != null) {
            queryParams.put("lat", String.valueOf(d2));
        }
        d2 = lng;
        if (d2 != null) {
            queryParams.put("lng", String.valueOf(d2));
        }
        Integer num = chooseCityId;
        if (num != null) {
            queryParams.put("chooseCityId", String.valueOf(num));
        }
        return queryParams;
    }

    public final void setChooseCityId(Integer chooseCityId) {
        this.chooseCityId = chooseCityId;
    }

    public final void setLat(Double lat) {
        this.lat = lat;
    }

    public final void setLng(Double lng) {
        this.lng = lng;
    }

    private interface Service {
        @GET(value = "/index/opsmodule")
        Observable<OverseasZaltalinIndexOpsModule> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);
    }
}
