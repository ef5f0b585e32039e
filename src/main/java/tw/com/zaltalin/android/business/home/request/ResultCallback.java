/*
 * Reports an outcome as either a failure message or a typed result.
 */
package tw.com.zaltalin.android.business.home.request;

public interface ResultCallback<T> {
    void onFailure(String message);

    void onSuccess(T result);
}
