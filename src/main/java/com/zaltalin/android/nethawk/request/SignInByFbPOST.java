/*
 * Signs a user in with a Facebook access token, posting it as a form field to
 * /user/auth/signinbyfb. setAccessToken stores the token. observe builds the field map, hands it
 * to the Retrofit service with the headers and an empty query map, and returns an Observable that
 * runs on the IO scheduler and emits on the Android main thread.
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
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public final class SignInByFbPOST implements ApiRequest<ZaltalinSignInResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    private HashMap<String, String> fields = new HashMap<>();
    
        private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    
    private interface Service {
    
                
                /**
                 * Form encoding puts the token in the request body instead of the URL query.
                 */
                @FormUrlEncoded
                @POST("/user/auth/signinbyfb")
                        public Observable<ZaltalinSignInResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> fields);
                
                        
    }

    public SignInByFbPOST() {
        
        }

    private Map<String, String> getQueryParams() {
        return queryParams;
    }

    /**
     * If no token was set, the body has no accessToken entry. Once set, the entry stays in the
     * reused fields map for later calls.
     */
    private Map<String, String> buildFields() {
        if (accessToken != null) {
            fields.put("accessToken", accessToken + "");
        }
        
        return fields;
    }

    @Override
    public Observable<ZaltalinSignInResponse> observe(Retrofit retrofit)  {
        
                return retrofit.create(Service.class).execute(headers, getQueryParams(), buildFields()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

    
}
