// Stand-in for the Titans adapter callback: the app's answer to a delegated bridge call.
package com.dianping.titans.js;

public interface JsCallback<T> {
    void successCallback(T result);

    void failCallback(T result);
}
