/*
 * Logs that the install broadcast was received. It then passes the same context and intent to a
 * new f instance and to the inherited onReceive, in that order.
 */
package tw.com.zaltalin.ipeenapp.broadcast;

import android.content.Context;
import android.content.Intent;

import com.minevel.sdk.tracking.f;

import tw.com.zaltalin.ipeenapp.utils.AppLog;

/**
 * Track installed from google
 */
public class InstalledNotification extends f {

    private static final String TAG = InstalledNotification.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.d(TAG, "track google installed");
        new f().onReceive(context, intent);
        super.onReceive(context, intent);
    }

}
