/*
 * Signs the current user out with a POST to /user/auth/signout that carries no form fields or
 * body. observe passes the header map and an empty query map to the Retrofit service. It returns
 * an Observable that runs on the IO scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinSignOutResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public final class SignOutPOST implements ApiRequest<ZaltalinSignOutResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    
    
    private interface Service {
    
                
                /**
                 * Without FormUrlEncoded or a Body parameter, this POST declares no request body,
                 * only headers and query parameters.
                 */
                @POST("/user/auth/signout")
                        public Observable<ZaltalinSignOutResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams);
                
                        }

    public SignOutPOST() {
        
        }

    private Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinSignOutResponse> observe(Retrofit retrofit)  {
        
                return retrofit.create(Service.class).execute(headers, getQueryParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

    
}
