/*
 * Signs a user in with email and password by posting them as form fields to
 * /user/auth/signinbyemail. Callers set email and pwd, then call observe. observe builds the field
 * map, passes it with the headers and an empty query map to the Retrofit service, and returns an
 * Observable that runs on the IO scheduler and emits on the Android main thread.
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

public final class SignInByEmailPOST implements ApiRequest<ZaltalinSignInResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    private HashMap<String, String> fields = new HashMap<>();
    
        private String email;
        private String pwd;
    
    private interface Service {
    
                
                @FormUrlEncoded
                @POST("/user/auth/signinbyemail")
                        public Observable<ZaltalinSignInResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> fields);
                
                        
    }

    public SignInByEmailPOST() {
        
        }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Returns the query map unchanged. Nothing in this class adds entries, so the URL carries no
     * query string.
     */
    private Map<String, String> getQueryParams() {
        return queryParams;
    }

    /**
     * Strings are written unchanged, because appending "" to a non-null String gives the same
     * text. A null email or password is left out of the body rather than sent empty.
     */
    private Map<String, String> buildFields() {
        if (email != null) {
            fields.put("email", email + "");
        }
        
        if (pwd != null) {
            fields.put("pwd", pwd + "");
        }
        
        return fields;
    }

    @Override
    public Observable<ZaltalinSignInResponse> observe(Retrofit retrofit)  {
        
                return retrofit.create(Service.class).execute(headers, getQueryParams(), buildFields()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

    
}
