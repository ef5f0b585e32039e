/*
 * Asks the server to send an SMS verification code with a form-encoded POST to
 * /user/auth/sendverifycode. observe passes three maps to the Retrofit service: the headers, an
 * empty query map, and the fields built from icp, mobileNo and type. The Observable runs the call
 * on the IO scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinSMSVerifyCodeResponse;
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

public final class SendVerifyCodeGET implements ApiRequest<ZaltalinSMSVerifyCodeResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    private HashMap<String, String> fields = new HashMap<>();
    
        private String icp;
        private String mobileNo;
        private Integer type;
    
    private interface Service {
    
                
                /**
                 * FormUrlEncoded makes Retrofit send the FieldMap entries as an
                 * application/x-www-form-urlencoded body, so the mobile number and code type
                 * travel in the body, not in the URL.
                 */
                @FormUrlEncoded
                @POST("/user/auth/sendverifycode")
                        public Observable<ZaltalinSMSVerifyCodeResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> fields);
                
                        
    }

    public SendVerifyCodeGET() {
        
        }

    private Map<String, String> getQueryParams() {
        return queryParams;
    }

    /**
     * Only non-null fields are written. type is an Integer, so a value of 1 is sent as "1".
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
        
        return fields;
    }

    @Override
    public Observable<ZaltalinSMSVerifyCodeResponse> observe(Retrofit retrofit)  {
        
                return retrofit.create(Service.class).execute(headers, getQueryParams(), buildFields()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

    
}
