/*
 * Builds a GET for universal metadata, optionally filtered by a numeric type. setType stores the
 * filter, and observe adds it as a query parameter when it is set. It returns an Observable that
 * runs on the IO scheduler and emits on the main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinUniversalMetadataModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class UniversalMetadataGET implements ApiRequest<ZaltalinUniversalMetadataModule> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    private Integer type;

    /**
     * A null type means observe sends no type parameter.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    private interface Service {
        @GET("/user/universal/metadata")
        Observable<ZaltalinUniversalMetadataModule> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /**
     * Only a non-null type is added. For example, type 3 yields type=3. The map lives on the
     * instance and is reused across observe calls.
     */
    private Map<String, String> getQueryParams() {
        if (type != null) {
            queryParams.put("type", String.valueOf(type));
        }
        return queryParams;
    }

    @Override
    public Observable<ZaltalinUniversalMetadataModule> observe(Retrofit retrofit) {
        // Each observe call creates a new proxy and a new Observable; nothing is sent until that
        // Observable is subscribed.
        Service service = retrofit.create(Service.class);
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, getQueryParams())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
