/*
 * An eagerly created singleton that keeps no state; refresh only asks the UpgradeChecker instance
 * to check for an update.
 */
package tw.com.zaltalin.android.custom.data.config;

import tw.com.zaltalin.android.custom.upgrade.UpgradeChecker;

/**
 * The settings the server holds for the app, refreshed at each start: the latest version offered.
 */
public final class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public void refresh() {
        UpgradeChecker.Companion.getInstance().checkForUpdate();
    }
}
