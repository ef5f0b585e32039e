/*
 * Receives a log message tagged with an integer app key and extra fields.
 */
package com.meituan.android.common.horn;

import java.util.Map;

interface LogCallback {
    void onLog(int appKey, String msg, Map<String, Object> map);
}
