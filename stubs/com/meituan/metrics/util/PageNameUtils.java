// Stand-in for the metrics SDK's page names: an extra of the activity's intent under the given key, else its class name.
package com.meituan.metrics.util;

import android.app.Activity;
import android.text.TextUtils;

public class PageNameUtils {
    public static String getPageName(Activity activity, String key) {
        if (activity == null) {
            return "default";
        }
        String name = activity.getIntent() == null ? null : activity.getIntent().getStringExtra(key);
        return TextUtils.isEmpty(name) ? activity.getClass().getName() : name;
    }
}
