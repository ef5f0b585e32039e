/*
 * Adapts a two-argument location callback so that a stored no-argument action runs once a position
 * is reported.
 */
package tw.com.zaltalin.android.custom.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * 位置信息的回調
 *
 */
final class LocationCallback extends Lambda implements Function2 {

    final Function0 action;

    LocationCallback(Function0 action) {
        super(2);
        this.action = action;
    }

    @Override
    public Object invoke(Object latitude, Object longitude) {
        // Both arguments are cast to Number first, so a non-numeric value throws before the action
        // runs.
        onLocated(((Number)latitude).doubleValue(), ((Number)longitude).doubleValue());
        return Unit.INSTANCE;
    }

    public final void onLocated(double lat, double lon) {
        this.action.invoke();
    }
}
