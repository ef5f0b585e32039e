// Stand-in for MRN's exception monitor, which reports JS and engine errors to the maker's service: it reports nothing.
package com.meituan.android.mrn.monitor;

import android.content.Context;

public final class ExceptionMonitor {
    private ExceptionMonitor() {
    }

    public static void init(Context context) {
    }
}
