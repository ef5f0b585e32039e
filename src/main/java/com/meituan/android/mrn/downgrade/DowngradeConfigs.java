/*
 * Holds the list of downgrade rules received under the remote config key "mrn_dg" and finds the
 * first rule whose source URL matches a page being opened. initialize creates the local settings
 * singleton and initialises DebugConfig. fetchConfigs registers a callback that parses each
 * received JSON array into ConfigData and swaps it in through setConfigs, or clears the list on
 * failure. findMatchingConfig reads the shared list reference under the class lock, then scans
 * that reference without the lock, so a later swap does not affect a scan already running.
 */
package com.meituan.android.mrn.downgrade;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.ConfigCallback;
import com.meituan.android.common.horn.DebugConfig;
import com.meituan.android.mrn.config.CaptureActivityProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 降级配置的拉取与匹配
 */
public final class DowngradeConfigs {
    /**
     * Shared rule list, replaced as a whole by setConfigs and read under the class lock; null
     * means there are no rules.
     */
    private static List<ConfigData> configs;
    private static Gson gson = new Gson();

    private DowngradeConfigs() {

    }

    /**
     * Returns the first rule whose src has the same scheme, authority and path as url, with extra
     * checks for the /mrn and /web paths. data holds the request parameters; biz and entry belong
     * to the current bundle and are used when data lacks mrn_biz or mrn_entry. Returns null for an
     * empty url or when no rule matches.
     */
    public static ConfigData findMatchingConfig(String url, ReadableMap data, String biz, String entry) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        //原始url
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }

        String scheme;
        String authority;
        String path;
        //判断url中的scheme和authority是否存在，不存在用mrnkit本身的scheme和authority兜底
        if (!TextUtils.isEmpty(uri.getScheme())) {
            scheme = uri.getScheme();
            authority = uri.getAuthority();
            path = uri.getPath();
        } else {
            // A url without a scheme, such as a bare "/mrn" path, borrows the scheme of the
            // capture activity's scheme URL, or a fixed default when there is none; its own
            // authority is kept if present.
            Uri uri2 = Uri.parse(
                    (CaptureActivityProvider.getCaptureActivity() == null || TextUtils.isEmpty(CaptureActivityProvider.getCaptureActivity().getSchemeUrl())) ?
                            "iapp://www.app.example" : CaptureActivityProvider.getCaptureActivity().getSchemeUrl());
            scheme = uri2.getScheme();
            authority = !TextUtils.isEmpty(uri.getAuthority()) ? uri.getAuthority() : uri2.getAuthority();
            path = uri.getPath();
        }

        //拷贝一份config，避免异步置空
        List<ConfigData> configs;
        synchronized (DowngradeConfigs.class) {
            configs = DowngradeConfigs.configs;
        }
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                ConfigData configData = configs.get(i);
                // Rules without a src have nothing to compare against and are skipped.
                if (configData == null || configData.activity == null || TextUtils.isEmpty(configData.activity.src)) {
                    continue;
                }
                Uri uri1 = Uri.parse(configData.activity.src);
                if (uri1 == null) {
                    continue;
                }
                //判断scheme、authority和path是否匹配
                if (!TextUtils.equals(scheme, uri1.getScheme()) || !TextUtils.equals(authority, uri1.getAuthority()) || !TextUtils.equals(path, uri1.getPath())) {
                    continue;
                }

                // Path /mrn: each mrn_* key present in data must equal the rule's query value of
                // the same name.
                if (TextUtils.equals("/mrn", path)) {
                    //如果是MRN页面
                    if (data == null) {
                        continue;
                    }
                    //判断mrn_biz、mrn_entry和mrn_component是否匹配，只要有一个不匹配就认为不匹配
                    boolean isBizMatch;
                    if (data.hasKey("mrn_biz")) {
                        isBizMatch = TextUtils.equals(data.getString("mrn_biz"), uri1.getQueryParameter("mrn_biz"));
                    } else {
                        // Without mrn_biz in data, a rule that names no mrn_biz matches, otherwise
                        // its value must equal the current bundle's biz; entry works the same way,
                        // while a rule naming mrn_component only matches when data supplies an
                        // equal value.
                        isBizMatch = uri1.getQueryParameter("mrn_biz") == null || TextUtils.equals(uri1.getQueryParameter("mrn_biz"), biz);
                    }
                    boolean isEntryMatch;
                    if (data.hasKey("mrn_entry")) {
                        isEntryMatch = TextUtils.equals(data.getString("mrn_entry"), uri1.getQueryParameter("mrn_entry"));
                    } else {
                        isEntryMatch = uri1.getQueryParameter("mrn_entry") == null || TextUtils.equals(uri1.getQueryParameter("mrn_entry"), entry);
                    }
                    boolean isComponentMatch;
                    if (data.hasKey("mrn_component")) {
                        isComponentMatch = TextUtils.equals(data.getString("mrn_component"), uri1.getQueryParameter("mrn_component"));
                    } else {
                        isComponentMatch = uri1.getQueryParameter("mrn_component") == null;
                    }
                    if (!isBizMatch || !isEntryMatch || !isComponentMatch) {
                        continue;
                    }
                } else if (TextUtils.equals("/web", path)) {
                    //Hybrid模式判断query.url是否匹配
                    String url1 = uri1.getQueryParameter("url");
                    // Path /web: the rule's url query value must appear inside data's url, e.g. a
                    // rule url of "/a" matches a data url of "x/a?x=1"; a rule without a url value
                    // never matches.
                    if (url1 == null || data == null || !data.hasKey("url") || TextUtils.isEmpty(data.getString("url")) || !data.getString("url").contains(url1)) {
                        continue;
                    }
                }
                // Other paths match on scheme, authority and path alone.
                return configData;
            }
        }
        return null;
    }

    /**
     * Creates the downgrade settings singleton and initialises DebugConfig with the same context.
     */
    public static void initialize(Context context) {
        DowngradeSettings.init(context);
        //DebugConfig初始化
        DebugConfig.init(context);
    }

    /**
     * Registers for config key "mrn_dg" with the city id as "ci" and the channel as custom
     * parameters; each time the callback fires it replaces the whole rule list.
     */
    public static void fetchConfigs(Context context, final ConfigParams configInfo) {
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("ci", configInfo.getCityId2());
        customParams.put("channel", configInfo.getChannel());
        DebugConfig.register("mrn_dg", new ConfigCallback() {
            @Override
            public void onChanged(boolean resultOk, String json) {
                if (resultOk && !TextUtils.isEmpty(json)) {
                    try {
                        // TypeToken keeps the generic List<ConfigData> type, so Gson builds
                        // ConfigData elements instead of plain maps.
                        Type type = new TypeToken<List<ConfigData>>() {
                        }.getType();
                        setConfigs(gson.fromJson(json, type));
                        //Horn返回内容解析出错吞掉
                    } catch (Throwable ignored) {
                        // Malformed JSON or a failed fetch clears the rules, so no page is
                        // downgraded until a valid payload arrives.
                        setConfigs(null);
                    }
                } else {
                    setConfigs(null);
                }
            }
        }, customParams);
    }

    /**
     * Swaps the rule list under the class lock; passing null disables all matching.
     */
    public static void setConfigs(List<ConfigData> configs) {
        synchronized (DowngradeConfigs.class) {
            DowngradeConfigs.configs = configs;
        }
    }

    //拉取降级配置所需的参数
    public interface ConfigParams {
        /**
         * Value sent as the "channel" parameter of the config request.
         */
        String getChannel();

        /**
         * Value sent as the "ci" parameter of the config request.
         */
        String getCityId2();
    }
}
