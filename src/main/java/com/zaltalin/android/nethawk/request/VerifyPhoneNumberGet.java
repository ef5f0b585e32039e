/*
 * Sends a phone number verification body as a POST to the verify-phone endpoint and reads the
 * reply as a ChangePasswordResponse. The body must be supplied through setRequest before observe.
 * Both the header map and the query map are passed empty, since this class never writes to them.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ChangePasswordResponse;
import com.zaltalin.android.nethawk.bean.VerifyPhoneNoRequest;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class VerifyPhoneNumberGet implements ApiRequest<ChangePasswordResponse> {

    private HashMap<String, String> headers = new HashMap<>();

    private VerifyPhoneNoRequest request;

    public final void setRequest(VerifyPhoneNoRequest request) {
        this.request = request;
    }

    private HashMap<String, String> queryParams = new HashMap<>();

    private interface Service {
        @POST("/user/account/verifyphonenumber")
        Observable<ChangePasswordResponse> execute(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2, @Body VerifyPhoneNoRequest verifyPhoneNoRequest);
    }

    private final Map<String, String> getQueryParams() {
        return this.queryParams;
    }

    @Override
    public Observable<ChangePasswordResponse> observe(Retrofit retrofit) {
        // Throws NullPointerException from observe itself, before building a service, when no body
        // was set.
        if (this.request == null) {
            throw new NullPointerException();
        }
        // The call is subscribed on io and its result delivered on the Android main thread.
        Observable<ChangePasswordResponse> observable = retrofit.create(Service.class).execute(this.headers, getQueryParams(), this.request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return observable;
    }
}
