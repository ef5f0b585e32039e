/*
 * Kotlin lazy initializer for CityManager: invoke returns the singleton from
 * CityManager.InstanceHolder, so the lazy and the holder share one instance.
 */
package tw.com.zaltalin.android.custom.city;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CityManagerFactory extends Lambda implements Function0 {
    public static final CityManagerFactory INSTANCE = new CityManagerFactory();

    CityManagerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getManager();
    }

    public final CityManager getManager() {
        return CityManager.InstanceHolder.INSTANCE.getInstance();
    }
}
