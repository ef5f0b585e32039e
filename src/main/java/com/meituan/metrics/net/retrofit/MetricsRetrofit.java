/*
 * Lazily builds one shared Retrofit client from the shared call factory and a Gson converter. It
 * exposes two calls that post request bodies and return ApiResponse replies, with crash data sent
 * to an explicit full address.
 */
package com.meituan.metrics.net.retrofit;

import com.meituan.metrics.net.response.ApiResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.Body;

public class MetricsRetrofit {

    private static volatile MetricsRetrofit instance;

    private Retrofit retrofit;

    /**
     * Private so that getInstance is the only way to get a client; the call factory is fetched
     * once, here.
     */
    private MetricsRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl("http://frep.example/")
                .callFactory(CallFactoryProvider.getCallFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static MetricsRetrofit getInstance() {
        // Double-checked locking: the volatile instance is built at most once, even when first
        // calls run concurrently.
        if (instance == null) {
            synchronized (MetricsRetrofit.class) {
                if (instance == null) {
                    instance = new MetricsRetrofit();
                }
            }
        }
        return instance;
    }

    /**
     * Crash数据上报到单独的完整地址
     */
    public Call<ApiResponse> postCrashData(@Body RequestBody requestBody) {
        // Creates a new service proxy on every call and passes the crash endpoint as a full
        // address.
        MetricsRetrofitService metricsRetrofitService = retrofit.create(MetricsRetrofitService.class);
        return metricsRetrofitService.postCrashData("http://mreport.example/data/collect.json", requestBody);
    }

    public Call<ApiResponse> postMetricsData(@Body RequestBody requestBody) {
        MetricsRetrofitService metricsRetrofitService = retrofit.create(MetricsRetrofitService.class);
        return metricsRetrofitService.postMetricsData(requestBody);
    }
}
