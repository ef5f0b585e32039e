/*
 * Kotlin lazy initializer for AdminListLocalRepo: invoke returns the instance AdminInstanceHolder
 * builds when first loaded, so the store is created on first use.
 */
package tw.com.zaltalin.android.business.home.local;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdminRepoSupplier extends Lambda implements Function0 {
    public static final AdminRepoSupplier INSTANCE = new AdminRepoSupplier();

    AdminRepoSupplier() {
        super(0);
    }

    public final AdminListLocalRepo getRepo() {
        return AdminListLocalRepo.AdminInstanceHolder.INSTANCE.getInstance();
    }

    @Override
    public Object invoke() {
        return getRepo();
    }
}
