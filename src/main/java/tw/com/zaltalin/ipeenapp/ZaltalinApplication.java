/*
 * Application class that sets up crash reporting, Google Analytics screen tracking and the a_2
 * object in onCreate, in that order, and exposes them to the rest of the app. The static instance
 * is published before GA setup so that code reached during setup can find the application.
 * GaTracker is built and registered for activity lifecycle callbacks only when initializeGa
 * succeeds; otherwise getGaTracker() returns null.
 */
package tw.com.zaltalin.ipeenapp;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.minevel.sdk.tracking.a_2;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import tw.com.zaltalin.android.base.ZaltaLinApplication;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class ZaltalinApplication extends ZaltaLinApplication {
    /**
     * Set in onCreate; getInstance() returns null before that.
     */
    private static ZaltalinApplication _instance = null;

    private GoogleAnalytics mGa;
    private Tracker mTracker;
    private Resources mRes;
    private GaTracker mGaTracker;
    private a_2 mMinevel;

    public static ZaltalinApplication getInstance() {
        return _instance;
    }

    private void initialMinevel() {
        // This runs after GA setup in onCreate, so getMinevel() returns null until then.
        mMinevel = a_2.a(getApplicationContext(), "MINEVEL_APP_ID", "app.example");
    }

    /**
     * Creates the tracker only once. Dry-run mode and logger level come from bool and integer
     * resources, and the tracker configuration comes from an XML resource. Any exception is logged
     * and reported as false.
     */
    private boolean initializeGa() {
        try {
            if (mTracker == null) {
                mGa = GoogleAnalytics.getInstance(ZaltalinApplication.this);
                boolean dryRun = mRes.getBoolean(R.bool.gaTrackerDryRun);
                mGa.setDryRun(dryRun);
                int logLevel = mRes.getInteger(R.integer.gaLogLevel);
                mGa.getLogger().setLogLevel(logLevel);
                mTracker = mGa.newTracker(R.xml.ga_tracker);
            }
            return true;
        } catch (Exception e) {
            AppLog.e("", "", e);
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded.
        MultiDex.install(this);
    }

    public a_2 getMinevel() {
        return mMinevel;
    }

    public GaTracker getGaTracker() {
        return mGaTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        _instance = this;
        // mRes must be set before initializeGa, which reads both GA settings from it.
        mRes = getResources();
        String packageName = getPackageName();
        if (initializeGa()) {
            mGaTracker = new GaTracker(mTracker, mRes, packageName);
            registerActivityLifecycleCallbacks(mGaTracker);
        }

        initialMinevel();
    }
}
