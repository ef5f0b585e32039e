// Stand-in for the Minevel tracking SDK's log helper.
package com.minevel.sdk.tracking;

import android.util.Log;

public class n {
    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
