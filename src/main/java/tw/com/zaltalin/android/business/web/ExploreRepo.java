/*
 * Saves, reads and removes the web tab's start URL under one preference key, and returns an empty
 * string when nothing is saved. Companion.getInstance resolves a kotlin Lazy whose initializer,
 * LazyInitializer, returns the repo held by Holder. Holder builds that repo when it is loaded, so
 * nothing is created until the first getInstance call.
 */
package tw.com.zaltalin.android.business.web;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import tw.com.zaltalin.android.custom.storage.PrefsStore;

/**
 * Preference store, under the store key "ZALTALIN_EXPLORE_TAB_URL", for the URL the web tab opens.
 * One shared instance serves the whole app.
 */
public final class ExploreRepo extends PrefsStore {
    public static final ExploreRepo.Companion Companion = new ExploreRepo.Companion();
    private static final Lazy lazyInstance = LazyKt.lazy((Function0) LazyInitializer.INSTANCE);

    /**
     * An empty string rather than null when unset. WebViewFragment checks its length to fall back
     * to a default feed URL.
     */
    public final String getExploreTabUrl() {
        return this.getStringOrEmpty("exploreTabUrl");
    }

    public final void setExploreTabUrl(String url) {
        this.putString("exploreTabUrl", url);
    }

    /**
     * After removal, getExploreTabUrl returns an empty string again.
     */
    public final void clearExploreTabUrl() {
        this.remove("exploreTabUrl");
    }

    /**
     * Gives Companion access to the private static Lazy.
     */
    public static final Lazy access$getLazyInstance$cp() {
        return lazyInstance;
    }

    private ExploreRepo(String key) {
        super(key);
    }

    /**
     * The marker only selects this overload; Holder calls it with null.
     */
    public ExploreRepo(String key, DefaultConstructorMarker marker) {
        this(key);
    }

    public static final class Companion {
        static final KProperty[] properties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance",
                "getInstance()Ltw/com/zaltalin/android/business/explore/ExploreLocalRepo;"))};

        public final ExploreRepo getInstance() {
            Lazy instance = ExploreRepo.access$getLazyInstance$cp();
            KProperty property = properties[0];
            // Lazy.getValue runs the initializer at most once, and kotlin's default lazy mode is
            // synchronized, so every caller gets the same repo.
            return (ExploreRepo) instance.getValue();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static final class Holder {
        /**
         * Created during Holder's class initialization, which the JVM performs once.
         */
        private static final ExploreRepo repo = new ExploreRepo("ZALTALIN_EXPLORE_TAB_URL", (DefaultConstructorMarker) null);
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
