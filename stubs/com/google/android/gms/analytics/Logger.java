// Stand-in for Google Analytics' Logger (Play services): writes the hits to the Android log at its level.
package com.google.android.gms.analytics;

import android.util.Log;

public class Logger {
    private int logLevel = 2;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    void info(String message) {
        if (logLevel <= 1) {
            Log.i("GAv4", message);
        }
    }
}
