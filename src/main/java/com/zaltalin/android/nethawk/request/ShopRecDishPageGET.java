/*
 * Loads the recommended-dish page for one shop with a GET to /ugc/shoprecdishpage. The poi id set
 * through setPoiId is the only query parameter. observe builds the query, creates the Retrofit
 * service and returns an Observable that works on the IO scheduler and emits on the Android main
 * thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinShopRecDishModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public final class ShopRecDishPageGET implements ApiRequest<ZaltalinShopRecDishModule> {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> params = new HashMap<>();
    
    private Integer poiId;

    private interface Service {
        @GET("/ugc/shoprecdishpage")
        public Observable<ZaltalinShopRecDishModule> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
    }

    public ShopRecDishPageGET() {
    }

    /**
     * With no poi id set, the query map stays empty and the request goes out without parameters. A
     * poiId of 42 is sent as "42".
     */
    private Map<String, String> buildParams() {
        if (poiId != null) {
            params.put("poiId", poiId + "");
        }
        
        return params;
    }

    @Override
    public Observable<ZaltalinShopRecDishModule> observe(Retrofit retrofit)  {
        return retrofit.create(Service.class).execute(headers, buildParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }


}
