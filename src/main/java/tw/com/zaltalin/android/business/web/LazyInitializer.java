package tw.com.zaltalin.android.business.web;

import d.d.b.k;

/**
 * Lazy factory that only hands back Holder's repo, so every call yields the same object.
 */
final class LazyInitializer extends k implements d.d.a.a_2 {
    public static final LazyInitializer INSTANCE;

    LazyInitializer() {
        super(0);
    }

    public final ExploreRepo createRepo() {
        return ExploreRepo.Holder.INSTANCE.getRepo();
    }

    @Override
    public Object a() {
        return this.createRepo();
    }

    static {
        LazyInitializer initializer = new LazyInitializer();
        INSTANCE = initializer;
    }
}
