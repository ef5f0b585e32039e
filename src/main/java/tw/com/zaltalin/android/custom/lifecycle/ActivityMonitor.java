/*
 * Callbacks that mirror the Android activity lifecycle, including state save and restore, for
 * objects that observe an activity.
 */
package tw.com.zaltalin.android.custom.lifecycle;

import android.os.Bundle;

public interface ActivityMonitor {
    void onCreate(Bundle bundle);

    void onStart();

    void onRestart();

    void onRestoreInstanceState(Bundle bundle);

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onPause();

    void onStop();

    void onDestroy();
}
