// Stand-in for Google Analytics (Play services): a plain analytics service that lets the app run; hits are only logged.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();
    /**
     * Stored but never read, since no hit is ever sent, dry run or not.
     */
    boolean dryRun;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Logger getLogger() {
        return logger;
    }

    /** The tracker's settings would come from the given XML resource; this stand-in needs none. */
    public Tracker newTracker(int configResId) {
        return new Tracker(logger);
    }
}
