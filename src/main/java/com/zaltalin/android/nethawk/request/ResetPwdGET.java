/*
 * Sends a password reset request as a form-encoded POST. Every non-null field is written as a form
 * field in the request body, and nothing is added to the headers or query. observe builds the form
 * map with buildFormFields and passes it to a Retrofit-generated Service. The call runs on the io
 * scheduler, and the sign-in response type is delivered on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinSignInResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class ResetPwdGET implements ApiRequest<ZaltalinSignInResponse> {

    private interface Service {
        @FormUrlEncoded
        @POST("/user/auth/resetpwd")
        public Observable<ZaltalinSignInResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> parameters,
                @FieldMap Map<String, String> fields
        );
    }

    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    /**
     * formFields is reused by every call to buildFormFields, so a field sent once stays in the map
     * for later observe calls on the same instance.
     */
    private HashMap<String, String> formFields = new HashMap<>();

    private String icp;
    private String mobileNo;
    /**
     * type is the only numeric field. A value of 1 is sent as the text "1"; the other fields are
     * sent as given.
     */
    private Integer type;
    private String verifyCode;
    private String pwd;

    @Override
    public Observable<ZaltalinSignInResponse> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, getQueryMap(), buildFormFields())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Map<String, String> getQueryMap() {
        Map<String, String> result = queryParams;
        return result;
    }

    /**
     * Writes each non-null field into formFields under its own name and returns that map itself.
     * When all five fields are null, the body has no fields on the first call.
     */
    private Map<String, String> buildFormFields() {
        Map<String, String> result = formFields;
        if( icp != null ) {
            result.put("icp", String.valueOf(icp));
        }
        if( mobileNo != null ) {
            result.put("mobileNo", String.valueOf(mobileNo));
        }
        if( type != null ) {
            result.put("type", String.valueOf(type));
        }
        if( verifyCode != null ) {
            result.put("verifyCode", String.valueOf(verifyCode));
        }
        if( pwd != null ) {
            result.put("pwd", String.valueOf(pwd));
        }
        return result;
    }

}
