/*
 * Store for upgrade state, built on PrefsStore with the name UPGRADE_INFO; UpgradeChecker keeps
 * its last check time and skipped version here through getLong, putLong, getString, putString and
 * remove.
 */
package tw.com.zaltalin.android.custom.upgrade;

import android.support.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import tw.com.zaltalin.android.custom.storage.PrefsStore;

public final class UpgradeInfoStore extends PrefsStore {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final UpgradeInfoStore getInstance() {
            // Returns the instance created once in InstanceHolder; the public constructor can
            // still create other instances with the same name.
            return InstanceHolder.INSTANCE.getInstance();
        }
    }

    private static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();

        private static final UpgradeInfoStore instance = new UpgradeInfoStore();

        public final UpgradeInfoStore getInstance() {
            return instance;
        }
    }

    public UpgradeInfoStore() {
        super("UPGRADE_INFO");
    }
}
