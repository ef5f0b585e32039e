// Stand-in for the zxing client's inactivity timer: closes the scanner after five minutes without a
// scan.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * Unlike zxing's timer, this one also counts down while the device is charging.
     */
    void onActivity() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, INACTIVITY_DELAY_MS);
    }

    void shutdown() {
        handler.removeCallbacks(finish);
    }
}
