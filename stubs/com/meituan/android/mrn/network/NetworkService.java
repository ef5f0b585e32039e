// Stand-in for MRN's network service: the three kinds of request that MRN's request module sends.
package com.meituan.android.mrn.network;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

public interface NetworkService {
    @GET("")
    Call<JsonObject> getRequest(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("")
    Call<JsonObject> postFormRequest(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> params, @FieldMap Map<String, Object> fields);

    @POST("")
    Call<JsonObject> postJsonRequest(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> params, @Body Map<String, Object> body);
}
