/*
 * Single-method callback that hands a Throwable to its implementer.
 */
package com.sankuai.meituan.android.knb.listener;

public interface ErrorCallback {
    void onError(Throwable throwable);
}
