/*
 * Posts a verification code check to /user/auth/checkverifycode as a form and returns the
 * ZaltalinSMSVerifyCodeResponse as an Observable. The setters store icp, mobileNo, type and
 * verifyCode. observe builds the form fields from them and sends them, with the header and query
 * maps, through a Retrofit proxy of Service. The work runs on the io scheduler, and results are
 * delivered on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinSMSVerifyCodeResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class CheckVerifyCodeGET implements ApiRequest<ZaltalinSMSVerifyCodeResponse> {

    private HashMap<String, String> queryMap = new HashMap();

    private final Map<String, String> getQueryMap() {
        return queryMap;
    }

    private HashMap<String, String> headerMap = new HashMap();

    /**
     * Reused across observe calls and never cleared, so a field put once keeps its last value.
     */
    private HashMap<String, String> fieldMap = new HashMap();

    /**
     * Adds each non-null value as String.valueOf text under its own name. For example, type 1 and
     * verifyCode 1234 with icp and mobileNo null give the two fields type=1 and verifyCode=1234.
     */
    private final Map<String, String> buildFieldMap() {
        if (icp != null) {
            fieldMap.put("icp", String.valueOf(icp));
        }

        if (mobileNo != null) {
            fieldMap.put("mobileNo", String.valueOf(mobileNo));
        }

        if (type != null) {
            fieldMap.put("type", String.valueOf(type));
        }

        if (verifyCode != null) {
            fieldMap.put("verifyCode", String.valueOf(verifyCode));
        }

        return fieldMap;
    }

    private String icp;

    private String mobileNo;

    private Integer type;

    private String verifyCode;

    public final void setIcp(String icp) {
        this.icp = icp;
    }

    public final void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public Observable<ZaltalinSMSVerifyCodeResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ZaltalinSMSVerifyCodeResponse> observable = retrofit.create(Service.class)
                .execute(headerMap, getQueryMap(), buildFieldMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        /**
         * FormUrlEncoded sends the FieldMap entries as a form-encoded request body, while the
         * QueryMap entries stay in the URL.
         */
        @FormUrlEncoded
        @POST("/user/auth/checkverifycode")
        Observable<ZaltalinSMSVerifyCodeResponse> execute(@HeaderMap Map<String, String> headers,
                                                       @QueryMap Map<String, String> params, @FieldMap Map<String, String> fields);

    }

}
