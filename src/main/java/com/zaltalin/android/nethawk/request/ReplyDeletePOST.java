/*
 * Deletes a review reply with a POST whose body is a reply-delete module. The caller supplies the
 * module through setReplyDeleteModule before calling observe. observe sends the module as the
 * request body, along with empty header and query maps, through a Retrofit-generated Service. The
 * call runs on the io scheduler, and its response is delivered on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewReplyDeleteModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewReplyDeleteResponse;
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

public final class ReplyDeletePOST implements ApiRequest<ZaltalinReviewReplyDeleteResponse> {

    private interface Service {
        @POST("/ugc/review/deletereply")
        public Observable<ZaltalinReviewReplyDeleteResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> parameters,
                @Body ZaltalinReviewReplyDeleteModule body
        );
    }

    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final HashMap<String, String> queryParams = new HashMap<String, String>();

    private ZaltalinReviewReplyDeleteModule replyDeleteModule;

    @Override
    public Observable<ZaltalinReviewReplyDeleteResponse> observe(Retrofit retrofit) {
        // The field is read into a local variable once, so the null check and the request use the
        // same reference.
        ZaltalinReviewReplyDeleteModule body = replyDeleteModule;
        // the request body must have been set before the request is made
        if( body == null ) {
            // This throws directly from observe, before any Observable exists, so the caller gets
            // the exception on the calling thread rather than through onError.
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
     * Storing null here makes the next observe call throw NullPointerException.
     */
    public void setReplyDeleteModule( ZaltalinReviewReplyDeleteModule replyDeleteModule ) {
        this.replyDeleteModule = replyDeleteModule;
    }

}
