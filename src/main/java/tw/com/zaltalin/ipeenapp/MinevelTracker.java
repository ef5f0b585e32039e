/*
 * Process-wide wrapper that logs each tracking call and forwards it to the a_2 object held by the
 * application. getInstance creates the single instance lazily under the class lock, and that
 * instance keeps the a_2 reference it read at construction.
 */
package tw.com.zaltalin.ipeenapp;

import android.location.Location;

import com.minevel.sdk.tracking.a_2;

import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class MinevelTracker {
    private static MinevelTracker _instance = null;
    private final String TAG = MinevelTracker.class.getSimpleName();
    private final a_2 mMinevel;

    /**
     * Reads the application's instance once, so ZaltalinApplication.onCreate must already have run.
     * Otherwise this field stays null and every track call throws NullPointerException.
     */
    private MinevelTracker() {
        mMinevel = ZaltalinApplication.getInstance().getMinevel();
    }

    /**
     * The method is synchronized on the class, so only one thread at a time runs the null check
     * and at most one instance is created.
     */
    public static synchronized MinevelTracker getInstance() {
        if (_instance == null) {
            synchronized (MinevelTracker.class) {
                if (_instance == null) {
                    _instance = new MinevelTracker();
                }
            }
        }
        return _instance;
    }

    public void trackCategory(String category) {
        AppLog.d(TAG, "track category==>" + category);
        mMinevel.c(category);
    }

    public void trackLocation(Location loc) {
        AppLog.d(TAG, "track trackLocation==>" + loc);
        mMinevel.a(loc);
    }

    public void trackLoginByFacebook(String uid) {
        AppLog.d(TAG, "track trackLoginByFacebook, userId==>" + uid);
        mMinevel.a("FACEBOOK_APP_ID", uid);
    }

    public void trackLoginEmail(String email) {
        AppLog.d(TAG, "track trackLoginEmail==>" + email);
        mMinevel.a(email.toLowerCase().trim());
    }

    public void trackLoginUid(String uid) {
        AppLog.d(TAG, "track trackLoginUid ==>" + uid);
        mMinevel.b(uid);
    }
}
