/*
 * Retrofit-style GET calls in which the full URL is passed at call time. They return a bundle
 * index, a raw body and a list of service configs.
 */
package com.dianping.titans.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.List;

public interface Api {
    @GET
    Call<BundleJsonModels.BundleIndex> getOffBundle(@Url String url);

    @GET
    Call<ResponseBody> load(@Url String url);

    @GET
    Call<List<ServiceConfig>> getServiceConfig(@Url String url);
}
