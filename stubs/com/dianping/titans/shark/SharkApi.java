// Stand-in for the Titans shark request API: a page's GET or POST sent through the shark call factory.
package com.dianping.titans.shark;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import org.json.JSONObject;

public interface SharkApi {
    @POST
    Call<ResponseBody> doPost(@Url String url, @Header("Content-Type") String contentType, @Header("Cookie") String cookie, @Body JSONObject body);

    @POST
    Call<ResponseBody> doPost(@Url String url, @Header("Content-Type") String contentType, @Header("Cookie") String cookie, @Body String body);

    @GET
    Call<ResponseBody> doGet(@Url String url, @Header("Cookie") String cookie);
}
