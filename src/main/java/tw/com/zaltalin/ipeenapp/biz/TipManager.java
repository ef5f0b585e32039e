/*
 * Schedules the next check of the main tip API by storing a future timestamp in the TIP
 * preferences under the MAIN_TIP key. logMainNextCheckTime writes it after a check, and
 * needCheckMainApi compares it with the current time. A check is due when no time is stored or the
 * stored time has passed.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.model.preference.PreferenceHelper;
import tw.com.zaltalin.ipeenapp.model.preference.PreferenceHelper.PreferenceType;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.startup.MainActivity;

public class TipManager {

    private final Context mContext;

    public enum TipType {
        MAIN_TIP
    }

    public TipManager(Context context) {
        mContext = context;
    }


    /**
     * A failed server call postpones the next check by a day (86,400,000 ms) and a successful one
     * by an hour (3,600,000 ms); at time 1,000 a success stores 3,601,000.
     */
    public void logMainNextCheckTime(boolean isServerNotSuccess) {
        Map<String, String> data = new HashMap<>();
        long timeplus;
        if (isServerNotSuccess) {
            timeplus = 60 * 60 * 1000 * 24;
        } else {
            timeplus = 60 * 60 * 1000;
        }
        long nextCheckTime = System.currentTimeMillis() + timeplus;
        AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "log next check time=>" + nextCheckTime);
        // The time is stored as a string, which needCheckMainApi parses back with Long.parseLong.
        data.put(TipType.MAIN_TIP.name(), nextCheckTime + "");
        PreferenceHelper.editPref(mContext, data, PreferenceType.TIP);
    }

    // check again once the stored next check time has passed
    public boolean needCheckMainApi() {
        boolean needCheck = true;
        SharedPreferences preferences = PreferenceHelper.getPref(mContext, PreferenceType.TIP);
        if (preferences != null && preferences.contains(TipType.MAIN_TIP.name())) {
            String checktime = preferences.getString(TipType.MAIN_TIP.name(), "0");
            long nowtime = System.currentTimeMillis();
            // The check is skipped while now is at or before the stored time; only a strictly
            // later moment makes it due.
            if (nowtime <= Long.parseLong(checktime)) {
                needCheck = false;
            }
            AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "now==>" + nowtime + ", checktime==>" + checktime + ", needcheckApi==>" + needCheck);
        }
        return needCheck;
    }

}
