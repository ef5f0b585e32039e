/*
 * Posts an access token as a form field to /user/auth/bindfb and returns the
 * ZaltalinBindFacebookResponse as an Observable. setAccessToken stores the token, and observe
 * builds the field map from it. observe sends the field map with the header and query maps, which
 * this class does not fill, through a Retrofit proxy of Service. Results come back on the Android
 * main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinBindFacebookResponse;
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

public final class BindFbGET implements ApiRequest<ZaltalinBindFacebookResponse> {

    private HashMap<String, String> queryMap = new HashMap();

    private final Map<String, String> getQueryMap() {
        return queryMap;
    }

    private HashMap<String, String> headerMap = new HashMap();

    /**
     * Holds the form fields for the object's whole lifetime and is never cleared, so a token put
     * once stays for later calls.
     */
    private HashMap<String, String> fieldMap = new HashMap();

    /**
     * Puts accessToken only when it is non-null; a null token on a first call leaves the form with
     * no fields.
     */
    private final Map<String, String> buildFieldMap() {
        if (accessToken != null) {
            fieldMap.put("accessToken", String.valueOf(accessToken));
        }

        return fieldMap;
    }

    private String accessToken;

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public Observable<ZaltalinBindFacebookResponse> observe(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Observable<ZaltalinBindFacebookResponse> observable = retrofit.create(Service.class)
                .execute(headerMap, getQueryMap(), buildFieldMap()).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "retrofit.create(Service:\u2026dSchedulers.mainThread())");
        return observable;
    }

    private interface Service {

        /**
         * FormUrlEncoded makes the FieldMap entries go out as an application/x-www-form-urlencoded
         * body, while the QueryMap entries go in the URL.
         */
        @FormUrlEncoded
        @POST("/user/auth/bindfb")
        Observable<ZaltalinBindFacebookResponse> execute(@HeaderMap Map<String, String> headers,
                                                      @QueryMap Map<String, String> params, @FieldMap Map<String, String> fields);

    }

}
