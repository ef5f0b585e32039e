/*
 * Requests the list of friends linked to a Facebook token with a GET to /user/attention/getfblist.
 * observe builds the query from the token field, creates the Retrofit service and returns an
 * Observable that does its work on the IO scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.SearchFbFriendResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public final class SearchFbFriendListModelGET implements ApiRequest<SearchFbFriendResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> params = new HashMap<>();
    
    private String fbToken;

    private interface Service {
        @GET("/user/attention/getfblist")
        public Observable<SearchFbFriendResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
    }

    public SearchFbFriendListModelGET() {
    }

    /**
     * Writes into the shared params map rather than a fresh one, so a key added by an earlier call
     * stays even if the field later becomes null. A null token leaves the query empty.
     */
    private Map<String, String> buildParams() {
        if (fbToken != null) {
            params.put("fbToken", fbToken + "");
        }
        
        return params;
    }

    @Override
    public Observable<SearchFbFriendResponse> observe(Retrofit retrofit)  {
        return retrofit.create(Service.class).execute(headers, buildParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    
}
