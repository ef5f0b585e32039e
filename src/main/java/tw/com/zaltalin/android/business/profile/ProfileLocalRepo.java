/*
 * Persists profile data as Gson JSON in a preference store and exposes one lazily created
 * instance. An empty stored string means nothing has been saved: getFuncModule then returns a new
 * default module, and getUser builds a user from the logged-in id. Each save serialises the object
 * and overwrites its whole key, and clearUser deletes the user key so the next getUser falls back
 * again. Companion.getInstance goes through the Kotlin lazy, whose initializer InstanceProvider
 * returns the repo that SingletonHolder builds once.
 */
package tw.com.zaltalin.android.business.profile;

import com.google.gson.Gson;
import com.zaltalin.android.nethawk.bean.ZaltalinProfileFuncModule;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import tw.com.zaltalin.android.base.status.ZaltalinUser;
import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.storage.PrefsStore;

/**
 * 本地儲存
 */
public final class ProfileLocalRepo extends PrefsStore {
    /**
     * Preference store named "ZALTALIN_PROFILE_FUNC_LIST". It holds JSON under two keys: "FUNC_LIST"
     * for the function module and "USER" for the user.
     */
    private final Gson gson = new Gson();
    /**
     * Kotlin's lazy(initializer) uses synchronized mode, so the initializer runs at most once even
     * when getInstance is called from several threads.
     */
    private static final Lazy lazyInstance = LazyKt.lazy((Function0) ProfileLocalRepo.InstanceProvider.INSTANCE);
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public final ZaltalinProfileFuncModule getFuncModule() {
        String dataStr = this.getStringOrEmpty("FUNC_LIST");
        ZaltalinProfileFuncModule module;
        if (dataStr.length() != 0) {
            Gson parser = this.gson;
            // Malformed JSON makes Gson throw, and a null result fails the check below.
            module = (ZaltalinProfileFuncModule) parser.fromJson(dataStr, ZaltalinProfileFuncModule.class);
            Intrinsics.checkExpressionValueIsNotNull(module, "data");
        } else {
            module = new ZaltalinProfileFuncModule();
        }

        return module;
    }

    public final void saveFuncModule(ZaltalinProfileFuncModule data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        String dataStr = this.gson.toJson(data);
        Intrinsics.checkExpressionValueIsNotNull(dataStr, "dataStr");
        // Overwrites any module saved earlier under the same key.
        this.putString("FUNC_LIST", dataStr);
    }

    public final void saveUser(ZaltalinUser data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        String dataStr = this.gson.toJson(data);
        Intrinsics.checkExpressionValueIsNotNull(dataStr, "dataStr");
        this.putString("USER", dataStr);
    }

    public final ZaltalinUser getUser() {
        String dataStr = this.getStringOrEmpty("USER");
        ZaltalinUser user;
        if (dataStr.length() == 0) {
            // Example: after clearUser, this returns a user holding LoginManager's current id
            // rather than the last saved user.
            user = new ZaltalinUser(LoginManager.INSTANCE.getUserId());
        } else {
            user = (ZaltalinUser) this.gson.fromJson(dataStr, ZaltalinUser.class);
            Intrinsics.checkExpressionValueIsNotNull(user, "data");
        }

        return user;
    }

    public final void clearUser() {
        this.remove("USER");
    }

    /**
     * Private, so instances come only through the marker overload, which SingletonHolder uses with
     * its fixed store name.
     */
    private ProfileLocalRepo(String name) {
        super(name);
    }

    public ProfileLocalRepo(String name, DefaultConstructorMarker marker) {
        this(name);
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public static final class Companion {
        static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Ltw/com/zaltalin/android/business/profile/ProfileLocalRepo;"))};

        public final ProfileLocalRepo getInstance() {
            Lazy lazy = ProfileLocalRepo.getLazyInstance();
            KProperty property = delegatedProperties[0];
            return (ProfileLocalRepo) lazy.getValue();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        /**
         * Created during SingletonHolder's class initialisation, so the JVM builds it once.
         */
        private static final ProfileLocalRepo repo = new ProfileLocalRepo("ZALTALIN_PROFILE_FUNC_LIST", (DefaultConstructorMarker) null);

        private SingletonHolder() {
        }

        public final ProfileLocalRepo getInstance() {
            return repo;
        }
    }

    static final class InstanceProvider extends Lambda implements Function0 {
        public static final InstanceProvider INSTANCE = new InstanceProvider();

        InstanceProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return this.createRepo();
        }

        public final ProfileLocalRepo createRepo() {
            // Returns the holder's single repo, so every lazy lookup yields the same object.
            return ProfileLocalRepo.SingletonHolder.INSTANCE.getInstance();
        }
    }
}
