/*
 * Signs a user in with a mobile number and password through a form-encoded POST to
 * /user/auth/signinbymob. The setters store icp, mobileNo and pwd. observe turns the non-null ones
 * into form fields, passes them with the headers and an empty query map to the Retrofit service,
 * and returns an Observable that runs on the IO scheduler and emits on the Android main thread.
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

public final class SignInByMobPOST implements ApiRequest<ZaltalinSignInResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    private HashMap<String, String> fields = new HashMap<>();
    
        private String icp;
        private String mobileNo;
        private String pwd;
    
    private interface Service {
    
                
                @FormUrlEncoded
                @POST("/user/auth/signinbymob")
                        public Observable<ZaltalinSignInResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> fields);
                
                        
    }

    public SignInByMobPOST() {
        
        }

    /**
     * The setters only store the value; it is read when observe builds the fields.
     */
    public final void setIcp(String icp) {
        this.icp = icp;
    }

    public final void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public final void setPwd(String pwd) {
        this.pwd = pwd;
    }

    private Map<String, String> getQueryParams() {
        return queryParams;
    }

    /**
     * Fields are added in the order icp, mobileNo, pwd, but HashMap does not keep insertion order,
     * so the order of fields in the body is not fixed. Null values are skipped, and keys from an
     * earlier build stay in the map.
     */
    private Map<String, String> buildFields() {
        if (icp != null) {
            fields.put("icp", icp + "");
        }
        
        if (mobileNo != null) {
            fields.put("mobileNo", mobileNo + "");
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
