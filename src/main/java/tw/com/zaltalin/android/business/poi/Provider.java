/*
 * A zero-argument Kotlin function that the repository's Lazy calls to obtain the single
 * PoiHistoryLocalRepo held by Holder; invoke returns that same instance each time.
 */
package tw.com.zaltalin.android.business.poi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Provider extends Lambda implements Function0 {
    public final PoiHistoryLocalRepo createRepo() {
        return PoiHistoryLocalRepo.Holder.INSTANCE.getRepo();
    }

    public static final Provider INSTANCE;
    Provider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createRepo();
    }

    static {
        INSTANCE = new Provider();
    }

}
