/*
 * Single-method callback that receives one int value as progress.
 */
package com.sankuai.meituan.android.knb.listener;

public interface IntCallback {
    void onProgress(int progress);
}
