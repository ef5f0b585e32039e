package tw.com.zaltalin.android.custom.once;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a callback at most once per integer key for the lifetime of this instance.
 */
public final class RunOnce {

    private final ArrayMap<Integer, Boolean> flags = new ArrayMap<>();

    // Runs func only the first time the given key is seen.
    public final void runOnce(final int key, @NonNull final Function0<Unit> func) {
        if (flags.containsKey(key)) {
            return;
        }
        // The key is marked before invoking, so a func that throws or re-enters with the same key
        // still never runs twice.
        flags.put(key, true);
        func.invoke();
    }
}
