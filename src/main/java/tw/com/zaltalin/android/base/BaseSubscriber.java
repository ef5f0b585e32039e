/*
 * RxJava subscriber with empty completion and item callbacks and an error callback that logs the
 * throwable's text; String.valueOf writes the word null for a null throwable instead of throwing.
 */
package tw.com.zaltalin.android.base;

import rx.Subscriber;

import tw.com.zaltalin.android.custom.tracking.Logger;

/**
 * Subscriber for the app's requests and boards: each callback does nothing by default, so callers
 * override only what they handle; an error with no handler of its own is logged.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(String.valueOf(e));
    }

    @Override
    public void onNext(T t) {
    }
}
