/*
 * Adapts an Rx subscriber to a ResultCallback for the guess-like request. onNext unwraps the
 * response and reports either success with its data or failure with its message, and stream errors
 * also become failures.
 */
package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinIndexGuessLikeResponse;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.home.request.ResultCallback;

public final class GuessLikeCallback extends BaseSubscriber {

    final ResultCallback callback;

    GuessLikeCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }

    public void handleResponse(ZaltalinIndexGuessLikeResponse response) {
        super.onNext(response);
        // Success needs both code 200 and non-null data; for example, code 200 with null data
        // still goes to onFailure with the response's message.
        if (response.getCode() != 200 || response.getData() == null) {
            callback.onFailure(response.getMsg());
        } else {
            callback.onSuccess(response.getData());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A null throwable yields a null failure message rather than an exception.
        this.callback.onFailure(throwable != null ? throwable.getMessage() : null);
    }

    @Override
    public void onNext(Object o) {
        handleResponse((ZaltalinIndexGuessLikeResponse) o);
    }
}
