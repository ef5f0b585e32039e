/*
 * Kotlin lazy initializer for HomeCityLocalRepo: invoke returns the instance HomeInstanceHolder
 * builds when first loaded, so the store is created on first use.
 */
package tw.com.zaltalin.android.business.home.local;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HomeRepoSupplier extends Lambda implements Function0 {
    public static final HomeRepoSupplier INSTANCE = new HomeRepoSupplier();

    HomeRepoSupplier() {
        super(0);
    }

    public final HomeCityLocalRepo getRepo() {
        return HomeCityLocalRepo.HomeInstanceHolder.INSTANCE.getInstance();
    }

    @Override
    public Object invoke() {
        return getRepo();
    }
}
