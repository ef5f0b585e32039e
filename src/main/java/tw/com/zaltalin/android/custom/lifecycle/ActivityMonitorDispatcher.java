/*
 * Fans each activity lifecycle callback out to a list of registered ActivityMonitor objects, so
 * one owner can forward its callbacks to many observers. Monitors are called in the order they
 * were added, and every callback passes its Bundle argument through unchanged. A monitor must not
 * call addMonitor or removeMonitor from inside a callback, because the iterator over the ArrayList
 * would then throw ConcurrentModificationException.
 */
package tw.com.zaltalin.android.custom.lifecycle;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityMonitorDispatcher implements ActivityMonitor {
    /**
     * Holds each monitor at most once, judged by equals, in registration order.
     */
    private final ArrayList<ActivityMonitor> monitors = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        Iterator it = this.monitors.iterator();
        while (it.hasNext()) {
            ((ActivityMonitor) it.next()).onCreate(bundle);
        }
    }

    public final void addMonitor(ActivityMonitor activityMonitor) {
        // A null monitor makes this throw instead of entering the list.
        Intrinsics.checkParameterIsNotNull(activityMonitor, "activityMonitor");
        // Adding a monitor that is already present is a no-op, so it never receives a callback
        // twice.
        if (this.monitors.contains(activityMonitor)) {
            return;
        }
        this.monitors.add(activityMonitor);
    }

    @Override
    public void onStart() {
        Iterator it = this.monitors.iterator();
        while (it.hasNext()) {
            ((ActivityMonitor) it.next()).onStart();
        }
    }

    @Override
    public void onRestart() {
        Iterator it = this.monitors.iterator();
        while (it.hasNext()) {
            ((ActivityMonitor) it.next()).onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        Iterator it = this.monitors.iterator();
        while (it.hasNext()) {
            ((ActivityMonitor) it.next()).onRestoreInstanceState(bundle);
        }
    }

    public final void removeMonitor(ActivityMonitor activityMonitor) {
        Intrinsics.checkParameterIsNotNull(activityMonitor, "activityMonitor");
        // Removing a monitor that was never added does nothing.
        this.monitors.remove(activityMonitor);
    }

    @Override
    public void onResume() {
        Iterator it = this.monitors.iterator();
        while (it.hasNext()) {
            ((ActivityMonitor) it.next()).onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Iterator it = this.monitors.iterator();
        while (it.hasNext()) {
            ((ActivityMonitor) it.next()).onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onPause() {
        Iterator it = this.monitors.iterator();
        while (it.hasNext()) {
            ((ActivityMonitor) it.next()).onPause();
        }
    }

    @Override
    public void onStop() {
        Iterator it = this.monitors.iterator();
        while (it.hasNext()) {
            ((ActivityMonitor) it.next()).onStop();
        }
    }

    @Override
    public void onDestroy() {
        Iterator it = this.monitors.iterator();
        while (it.hasNext()) {
            ((ActivityMonitor) it.next()).onDestroy();
        }
    }
}
