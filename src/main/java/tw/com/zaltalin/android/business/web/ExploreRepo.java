package tw.com.zaltalin.android.business.web;

import d.d.b.n;
import d.d.b.p;
import d.f.e_2;
import d.f_2;
import d.g_2;

import tw.com.zaltalin.android.custom.storage.PrefsStore;

/**
 * Preference store, under the store key "ZALTALIN_EXPLORE_TAB_URL", for the URL the web tab opens.
 * One shared instance serves the whole app.
 */
public final class ExploreRepo extends PrefsStore {
    public static final ExploreRepo.Companion Companion = new ExploreRepo.Companion();
    private static final f_2 lazyInstance = g_2.a((d.d.a.a_2) LazyInitializer.INSTANCE);

    public final String getExploreTabUrl() {
        // The web tab treats an empty result as "use the default feed address".
        return this.getStringOrEmpty("exploreTabUrl");
    }

    public final void setExploreTabUrl(String url) {
        this.putString("exploreTabUrl", url);
    }

    public final void clearExploreTabUrl() {
        this.remove("exploreTabUrl");
    }

    public static final f_2 access$getLazyInstance$cp() {
        return lazyInstance;
    }

    private ExploreRepo(String key) {
        super(key);
    }

    public ExploreRepo(String key, d.d.b.g_2 marker) {
        this(key);
    }

    public static final class Companion {
        static final e_2[] properties = {(e_2) p.a(new n(p.a(Companion.class), "instance",
                "getInstance()Ltw/com/zaltalin/android/business/explore/ExploreLocalRepo;"))};

        /**
         * Always returns the single repo held by Holder. The lazy wrapper only delays the first
         * lookup.
         */
        public final ExploreRepo getInstance() {
            f_2 instance = ExploreRepo.access$getLazyInstance$cp();
            e_2 property = properties[0];
            return (ExploreRepo) instance.a();
        }

        private Companion() {
        }

        public Companion(d.d.b.g_2 marker) {
            this();
        }
    }

    /**
     * Holder pattern: the repo is created when Holder is first initialized, and the JVM runs that
     * initialization once, even across threads.
     */
    static final class Holder {
        private static final ExploreRepo repo = new ExploreRepo("ZALTALIN_EXPLORE_TAB_URL", (d.d.b.g_2) null);
        public static final Holder INSTANCE;

        public final ExploreRepo getRepo() {
            return repo;
        }

        static {
            Holder holder = new Holder();
            INSTANCE = holder;
        }

        private Holder() {
        }
    }
}
