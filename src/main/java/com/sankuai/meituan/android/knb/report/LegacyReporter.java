/*
 * Deprecated reporter whose start, end and error methods ignore their value and do nothing.
 */
package com.sankuai.meituan.android.knb.report;

@Deprecated
public class LegacyReporter {
    public void reportEnd(String value) {
    }

    public void reportError(String value) {
    }

    public void reportStart(String value) {
    }
}
