/*
 * Declares a Retrofit-style call that form-encodes content as field c and POSTs it to api/log with
 * a Referer header and a v query parameter.
 */
package com.meituan.android.mrn.monitor;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

public interface IMRNApiLog {

    @FormUrlEncoded
    @POST("api/log")
    async.PendingResponse<String> log(@Header("Referer") String referer, @Query("v") String version, @Field("c") String content);
}
