// Stand-in for the Facebook SDK 3 AppEventsLogger: app events go nowhere here.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
    /**
     * Does nothing; the SDK logs an activation event.
     */
    public static void activateApp(Context context, String applicationId) {}
}
