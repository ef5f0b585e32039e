// Stand-in for the Minevel tracking SDK's install receiver: records the install with its referrer.
package com.minevel.sdk.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minevel.sdk.tracking.models.InstallEvent;

public class f extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        a_2 tracker = a_2.a();
        if (tracker != null) {
            tracker.track(new InstallEvent("" + System.currentTimeMillis(), intent.getStringExtra("referrer")));
        }
    }
}
