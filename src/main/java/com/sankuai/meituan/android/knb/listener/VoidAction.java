/*
 * Single no-argument action with no result, run through run().
 */
package com.sankuai.meituan.android.knb.listener;

public interface VoidAction {
    void run();
}
