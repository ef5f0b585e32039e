/*
 * Keeps one process-wide quick-report configuration in memory, loaded from an encrypted local file
 * and refreshed from a server. updateConfig runs on a background thread. It fetches a version
 * descriptor and compares it with the in-memory config in shouldUpdate. When an update is needed
 * it downloads the full config, replaces the in-memory copy, writes it encrypted to disk and
 * records the refresh time in shared preferences. shouldRequestServer reads that stored time to
 * decide whether a refresh is due. Every access to configInfo goes through the instance monitor.
 */
package com.meituan.android.common.statistics.quickreport;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.network.NetworkController;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.statistics.utils.DESHelper;
import com.meituan.android.common.statistics.utils.FileUtil;
import com.meituan.android.common.statistics.utils.SharedPreferencesHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class QuickReportConfigManager {
    public static volatile boolean isLoadingConfig = false;

    /**
     * Stays null until readConfigToMemory or a download succeeds, and in that case shouldUpdate
     * always asks for a download.
     */
    private ConfigInfo configInfo;
    /**
     * With a single worker thread, overlapping updateConfig calls run one after another, never at
     * the same time.
     */
    private ExecutorService configThread = Executors.newSingleThreadExecutor();

    /**
     * Holder idiom: class initialization builds INSTANCE once, on the first getInstance call.
     */
    private static class InnerClass {
        private static final QuickReportConfigManager INSTANCE = new QuickReportConfigManager();
    }

    private QuickReportConfigManager() {
    }

    public final static QuickReportConfigManager getInstance() {
        return InnerClass.INSTANCE;
    }
    public synchronized ConfigInfo getConfigInfo() {
        return this.configInfo;
    }

    interface UpdateConfigListener {
        void onUpdateFinished();
    }

    /**
     * Returns at once; the work runs on configThread, and the listener, when given, is called at
     * each exit of the task.
     */
    public void updateConfig(final Context context, final IEnvironment env, final UpdateConfigListener updateConfigListener) {
        configThread.execute(new Runnable() {
            @Override
            public void run() {
                final ConfigVersion configVersion = getConfigVersion(context, env);
                if (configVersion == null) {
                    if (updateConfigListener != null) {
                        updateConfigListener.onUpdateFinished();
                    }
                    return;
                }
                final int configVersionNumber = configVersion.version;
                // Even when the config is current, the stored time is refreshed so
                // shouldRequestServer treats the check as recent.
                if (shouldUpdate(configVersion)) {
                    final String configSrc = configVersion.url;
                    // With an empty url nothing is downloaded and the time is not saved, so the
                    // next shouldRequestServer call still sees the old time.
                    if (!TextUtils.isEmpty(configSrc)) {
                        final JSONObject configInfoJSON = getConfigInfo(configSrc);
                        if (configInfoJSON == null) {
                            if (updateConfigListener != null) {
                                updateConfigListener.onUpdateFinished();
                            }
                            return;
                        }
                        saveToMemory(configInfoJSON);
                        // The time is stored only after the file write succeeds; otherwise memory
                        // holds the new config but the next check asks the server again.
                        if (saveToFile(context, configInfoJSON)) {
                            updateConfigTime(context);
                        }
                    }
                } else {
                    updateConfigTime(context);
                }
                if (updateConfigListener != null) {
                    updateConfigListener.onUpdateFinished();
                }
            }
        });
    }

    /**
     * If the file is empty, fails to decrypt or is not valid JSON, configInfo keeps its previous
     * value.
     */
    public void  readConfigToMemory(Context context) {
        if (context == null) {
            return;
        }
        synchronized (QuickReportConfigManager.this) {
            String encryptedJsonStr = FileUtil.readFile(context);
            String jsonStr = DESHelper.decrypt(encryptedJsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject configJsonObj = new JSONObject(jsonStr);
                    configInfo = ConfigInfo.getConfigInfoFromJSON(configJsonObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static class ConfigVersion {
        String fileName;
        String url;
        int version;
    }

    /**
     * Example: memory has fileName "a" and cnfver 3. Server "a"/5 gives true, "a"/3 gives false,
     * "b"/3 gives true, and an empty server fileName also gives true.
     */
    private synchronized boolean shouldUpdate(ConfigVersion configVersion) {
        if (this.configInfo == null) {
            return true;
        }
        if (TextUtils.isEmpty(configVersion.fileName)) {
            return true;
        }
        if (!configVersion.fileName.equals(this.configInfo.getFileName())) {
            return true;
        }
        if (this.configInfo.getCnfver() < configVersion.version) {
            return true;
        }
        return false;
    }

    /**
     * A stored time of 0 means no refresh was ever recorded; otherwise checkOverdue decides from
     * the saved time.
     */
    public boolean shouldRequestServer(Context context) {
        long configTime = SharedPreferencesHelper.getInstance(context).getQuickReportConfigTime();
        if (configTime == 0) {
            return true;
        }
        return com.meituan.android.common.unionid.oneid.util.AppUtil.checkOverdue(configTime);
    }

    /**
     * App name and version come from the environment first and fall back to the package data; null
     * is returned when either one is empty or the response carries no data.
     */
    private ConfigVersion getConfigVersion(Context context, IEnvironment environment) {
        if ((environment == null) || (context == null)) {
            return null;
        }
        String appName = environment.getAppName();
        if (TextUtils.isEmpty(appName)) {
            appName = AppUtil.getApplicationName(context);
        }
        String appVersion = null;
        if (environment instanceof AbsEnvironment) {
            appVersion = ((AbsEnvironment) environment).getAPP();
        }
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = AppUtil.getVersionName(context);
        }
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appVersion) || TextUtils.isEmpty("4.15.2")) {
            return null;
        }

        String url = "https://config.example/delivery/api/configFile" + "?appName=" + appName + "&appVersion=" + appVersion + "&platform=Android&sdkVersion=4.15.2";

        QuickReportConfigVersion quickReportConfigVersion = null;
        quickReportConfigVersion = NetworkController.getQuickReportConfigVersion(url);

        if (quickReportConfigVersion == null || quickReportConfigVersion.data == null || quickReportConfigVersion.data.isJsonNull()) {
            return null;
        }

        // A partially filled version is still returned if parsing fails
        ConfigVersion configVersion = new ConfigVersion();
        // Fields left unset keep their defaults: a null fileName makes shouldUpdate return true,
        // and a null url skips the download.
        try {
            configVersion.version = quickReportConfigVersion.data.getAsJsonObject().get("configVersion").getAsInt();
            configVersion.url=quickReportConfigVersion.data.getAsJsonObject().get("url").getAsString();
            configVersion.fileName=quickReportConfigVersion.data.getAsJsonObject().get("fileName").getAsString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return configVersion;
    }

    /**
     * Null means an empty body or text that does not parse, and updateConfig then stops without
     * touching memory or disk.
     */
    private JSONObject getConfigInfo(String url) {
        String json = NetworkController.getQuickReportConfig(url);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject configInfoJSON = null;
        try {
            configInfoJSON = new JSONObject(json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return configInfoJSON;
    }

    private void saveToMemory(JSONObject joQuickReportConfig) {
        if (joQuickReportConfig == null) {
            return;
        }
        synchronized (QuickReportConfigManager.this) {
            this.configInfo = ConfigInfo.getConfigInfoFromJSON(joQuickReportConfig);
        }
    }

    /**
     * True only when writeFile reports success; null input gives false without writing.
     */
    private boolean saveToFile(Context context, JSONObject joQuickReportConfig) {
        boolean result = false;
        if ((context == null) || (joQuickReportConfig == null)) {
            return result;
        }
        String encryptedStr = DESHelper.encrypt(joQuickReportConfig.toString());
        result = FileUtil.writeFile(context, encryptedStr);
        return result;
    }

    private void updateConfigTime(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferencesHelper.getInstance(context).saveQuickReportConfigTime();
    }

}
