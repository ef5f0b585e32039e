package tw.com.zaltalin.android.custom.data.config;

/**
 * The settings the server holds for the app, refreshed at each start.
 */
public final class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public void refresh() {
    }
}
