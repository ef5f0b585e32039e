/*
 * Adapts a BaseSubscriber to a ResultCallback for user review requests. Each
 * ZaltalinReviewUserReviewsResponse is passed to the base handler, and its data then goes to
 * onSuccess. Each error is passed to the base handler and then reported through onFailure.
 */
package tw.com.zaltalin.android.business.review.list;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewUserReviewsResponse;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.home.request.ResultCallback;

public final class ReviewListCallback extends BaseSubscriber {

    final ResultCallback callback;

    ReviewListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void handleResponse(ZaltalinReviewUserReviewsResponse result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        super.onNext(result);
        callback.onSuccess(result.getData());

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        callback.onFailure("");
    }

    @Override
    public void onNext(Object o) {
        // A value that is not a ZaltalinReviewUserReviewsResponse throws ClassCastException here.
        handleResponse((ZaltalinReviewUserReviewsResponse) o);
    }
}
