/*
 * Registers an account by mobile number with a form-encoded POST to /user/auth/signupbymob,
 * sending icp, mobileNo, type, verifyCode and pwd as fields. Callers set these values, then call
 * observe, which builds the field map and issues the call through a Retrofit service. The result
 * comes back as the same response type the sign-in requests use. The Observable does its work on
 * the IO scheduler and emits on the Android main thread.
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

public final class SignUpByMobGET implements ApiRequest<ZaltalinSignInResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    private HashMap<String, String> fields = new HashMap<>();
    
        private String icp;
        private String mobileNo;
        private Integer type;
        private String verifyCode;
        private String pwd;
    
    private interface Service {
    
                
                @FormUrlEncoded
                @POST("/user/auth/signupbymob")
                        public Observable<ZaltalinSignInResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> fields);
                
                        
    }

    public SignUpByMobGET() {
        
        }

    public void setIcp(String icp) {
        this.icp = icp;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Never filled in this class, so the query map is empty.
     */
    private Map<String, String> getQueryParams() {
        return queryParams;
    }

    /**
     * Each non-null value becomes a field. The Integer type is turned to text, so 2 becomes "2",
     * while the String values pass through unchanged. A field left null is omitted from the body
     * rather than sent as an empty value.
     */
    private Map<String, String> buildFields() {
        if (icp != null) {
            fields.put("icp", icp + "");
        }
        
        if (mobileNo != null) {
            fields.put("mobileNo", mobileNo + "");
        }
        
        if (type != null) {
            fields.put("type", type + "");
        }
        
        if (verifyCode != null) {
            fields.put("verifyCode", verifyCode + "");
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
