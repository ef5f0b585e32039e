/*
 * Acts as the initializer for ExploreRepo's Lazy: invoke returns the one repo held by
 * ExploreRepo.Holder. The stateless INSTANCE is created once in the static block.
 */
package tw.com.zaltalin.android.business.web;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LazyInitializer extends Lambda implements Function0 {
    public static final LazyInitializer INSTANCE;

    LazyInitializer() {
        super(0);
    }

    public final ExploreRepo createRepo() {
        return ExploreRepo.Holder.INSTANCE.getRepo();
    }

    @Override
    public Object invoke() {
        return this.createRepo();
    }

    static {
        LazyInitializer initializer = new LazyInitializer();
        INSTANCE = initializer;
    }
}
