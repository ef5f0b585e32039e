/*
 * Searches the user's friends with a GET to /user/attention/searchfriends, sending search text and
 * paging values as query parameters. observe runs buildParams, hands the headers and the resulting
 * map to a Retrofit-created Service, and returns an Observable that works on the IO scheduler and
 * emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.SearchUserFriendResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public final class SearchFriendListModelGET implements ApiRequest<SearchUserFriendResponse> {
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> params = new HashMap<>();
    
    private String content;
    private Integer startIndex;
    private Integer pageSize;

    private interface Service {
        @GET("/user/attention/searchfriends")
        public Observable<SearchUserFriendResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
    }

    public SearchFriendListModelGET() {
    }

    /**
     * Each non-null field becomes one query key. Integers are turned to text by string
     * concatenation, so a startIndex of 20 and a pageSize of 10 are sent as "20" and "10". A null
     * field is left out, and keys from earlier calls stay in the reused map.
     */
    private Map<String, String> buildParams() {
        if (content != null) {
            params.put("content", content + "");
        }
        
        if (startIndex != null) {
            params.put("startIndex", startIndex + "");
        }
        
        if (pageSize != null) {
            params.put("pageSize", pageSize + "");
        }
        
        return params;
    }

    @Override
    public Observable<SearchUserFriendResponse> observe(Retrofit retrofit)  {
        return retrofit.create(Service.class).execute(headers, buildParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    
}
