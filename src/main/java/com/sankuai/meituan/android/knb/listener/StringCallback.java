/*
 * Single-method callback that receives one String result.
 */
package com.sankuai.meituan.android.knb.listener;

public interface StringCallback {
    void onResult(String result);
}
