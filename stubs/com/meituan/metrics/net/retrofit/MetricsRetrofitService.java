// Stand-in for the metrics SDK's report endpoints: metrics go to the Retrofit's base address, crashes to the address given.
package com.meituan.metrics.net.retrofit;

import com.meituan.metrics.net.response.ApiResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

interface MetricsRetrofitService {
    @POST
    Call<ApiResponse> postCrashData(@Url String url, @Body RequestBody body);

    @POST
    Call<ApiResponse> postMetricsData(@Body RequestBody body);
}
