// Stand-in for the metrics SDK's screen listener.
package com.meituan.metrics.listener;

import android.app.Activity;

public interface ActivityListener {
    void onActivityCreated(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
