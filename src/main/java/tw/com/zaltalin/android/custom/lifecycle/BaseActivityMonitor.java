/*
 * No-op implementation of every ActivityMonitor callback that also holds a non-null Context;
 * subclasses override only the callbacks they need and read the context through getContext.
 */
package tw.com.zaltalin.android.custom.lifecycle;

import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public class BaseActivityMonitor implements ActivityMonitor {
    private final Context context;

    public final Context getContext() {
        return this.context;
    }

    public BaseActivityMonitor(Context context) {
        // A null context throws here, so getContext never returns null.
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    /**
     * Every callback body is empty, so a plain BaseActivityMonitor ignores all lifecycle events.
     */
    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
