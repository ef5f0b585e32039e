// Stand-in for the metrics SDK's app foreground listener.
package com.meituan.metrics.listener;

public interface ForegroundListener {
    void onForeground();

    void onBackground();
}
