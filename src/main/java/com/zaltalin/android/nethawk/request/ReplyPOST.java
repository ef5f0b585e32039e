/*
 * Posts a reply to a review, using the reply module as the request body. setReplyModule must be
 * called first, because observe throws when the module is missing. Otherwise the module goes out
 * with empty header and query maps through a Retrofit-generated Service, subscribed on the io
 * scheduler, and the response is observed on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewReplyModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewReplyResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class ReplyPOST implements ApiRequest<ZaltalinReviewReplyResponse> {

    private interface Service {
        @POST("/ugc/review/reply")
        public Observable<ZaltalinReviewReplyResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> parameters,
                @Body ZaltalinReviewReplyModule body
        );
    }

    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final HashMap<String, String> queryParams = new HashMap<String, String>();

    private ZaltalinReviewReplyModule replyModule;

    @Override
    public Observable<ZaltalinReviewReplyResponse> observe(Retrofit retrofit) {
        // Taking one local copy keeps the checked value and the sent value the same.
        ZaltalinReviewReplyModule body = replyModule;
        // the request body must have been set before the request is made
        if( body == null ) {
            // The failure is synchronous: it happens inside observe itself, not later on the io
            // scheduler.
            throw new NullPointerException();
        }
        return retrofit.create(Service.class).execute(headers, getQueryMap(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Map<String, String> getQueryMap() {
        Map<String, String> result = queryParams;
        return result;
    }

    /**
     * The module is sent exactly as it stands when observe runs.
     */
    public void setReplyModule( ZaltalinReviewReplyModule replyModule ) {
        this.replyModule = replyModule;
    }

}
