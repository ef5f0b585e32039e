/*
 * Takes an id, a payload and a flag, then reports through ResultCallback.
 */
package tw.com.zaltalin.android.business.home.request;

public interface RequestSender<T> {
    void sendRequest(Integer id, Object data, Boolean flag, ResultCallback<T> callback);
}
