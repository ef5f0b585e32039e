/*
 * Holds process-wide static configuration for the web container and answers queries against it.
 * init stores the caller's domain, runtime, adapter and app settings and replaces a zero business
 * id. It then sets up the user agent, converters, page-view reporting, the reporter, remote config
 * and DNS monitoring, in that order. The query methods read the static fields and fall back to
 * false, null or fixed defaults when init has not run or a config is null. The policy and request
 * filter are set separately through their own setters.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import com.dianping.monitor.report.DnsMonitor;
import com.dianping.titans.TitansManager;
import com.dianping.titans.convert.ConverterRegistry;
import com.dianping.titansadapter.DefaultTitansAdapter;
import com.dianping.titansadapter.UserAgentHelper;
import com.sankuai.meituan.android.knb.listener.StringMatcher;
import com.sankuai.meituan.android.knb.resource.LocalImageLoader;
import com.sankuai.meituan.android.knb.report.PvManager;
import com.sankuai.meituan.android.knb.report.PvReportAdapter;
import com.sankuai.meituan.android.knb.util.TitansReporter;
import com.sankuai.meituan.android.knb.util.UrlUtil;

public final class KnbManager {

    public  static interface InitListener {
        public void onInitialized();
    }

    /**
     * Passed to TitansManager.setAppInfo during init, so the same object also serves as the Titans
     * app environment.
     */
    public static interface AppInfo extends TitansManager.AppEnvironment {
        String getAppKey();
        String getAppVersion();
        String getUserToken();
        String getDeviceId();
    }

    /**
     * getTimeout backs KnbManager.getTimeout, and isEnabled is one of the two sources for isDebug.
     */
    public static interface RuntimeConfig {

        int getTimeout();

        boolean isEnabled();
    }

    /**
     * The sets are checked with contains on the whole url string, so an entry must equal the full
     * url to match.
     */
    public static interface DomainConfig {
        Set<String> getWhitelist();

        Set<String> getBlacklist();
    }

    private static KnbPolicy policy;
    private static DefaultTitansAdapter titansAdapter;
    private static StringMatcher requestFilter;
    private static RuntimeConfig runtimeConfig;
    private static DomainConfig domainConfig;
    private static InitListener initListener;

    public static KnbPolicy getPolicy() {
        return policy;
    }

    /**
     * Checked first by isDebug; when true, it makes isDebug return true whatever runtimeConfig
     * says.
     */
    private static boolean debugEnabled;
    private static AppInfo appInfo;
    /**
     * getBizId returns -1 until init has run.
     */
    private static int bizId = -1;

    /**
     * The fields are assigned before any subsystem is started, and bizId arrives here already
     * normalized by init.
     */
    private static void initInternal(Context context, DomainConfig domainConfig, RuntimeConfig runtimeConfig, DefaultTitansAdapter titansAdapter, int bizId, AppInfo appInfo) {
        KnbManager.domainConfig = domainConfig;
        KnbManager.runtimeConfig = runtimeConfig;
        KnbManager.titansAdapter = titansAdapter;
        KnbManager.appInfo = appInfo;
        KnbManager.bizId = bizId;

        // special initializations.
        TitansManager.setAppInfo(appInfo);

        // The localId converter is registered before ConverterRegistry.init, so it is already
        // present when the registry initializes.
        ConverterRegistry.register("localId", new LocalImageLoader());
        ConverterRegistry.init(context);

        PvManager.setInterval(bizId);
        // Uses the application context so the listener does not hold on to an Activity passed in
        // as context.
        com.dianping.titans.util.UrlUtils.setReportListener(new PvReportAdapter(context.getApplicationContext()));

        TitansReporter.init(context);
        TitansReporter.start();

        RemoteConfig.init(context);

        // A sample rate of 1 is set on the DNS monitor created for this business id.
        DnsMonitor.getInstance(context.getApplicationContext(), bizId, null).setSampleRate(1);
    }

    /**
     * UserAgentHelper is initialized before everything else, then a bizId of 0 becomes 10 (init
     * with 0 stores 10), while -1 or 7 are kept as given.
     */
    public static void init(Context context,
                            DomainConfig domainConfig,
                            RuntimeConfig runtimeConfig,
                            DefaultTitansAdapter titansAdapter,
                            String defaultUserAgent,
                            int bizId,
                            AppInfo appInfo) {
        UserAgentHelper.init(context.getApplicationContext(), defaultUserAgent, titansAdapter);
        bizId = bizId == 0 ? 10 : bizId;
        initInternal(context, domainConfig, runtimeConfig, titansAdapter, bizId, appInfo);
    }

    public static void setRequestFilter(StringMatcher filter) {
        requestFilter = filter;
    }

    public static void setPolicy(KnbPolicy policy_) {
        policy = policy_;
    }

    public static final boolean isWhitelisted(String url) {
        return domainConfig != null && domainConfig.getWhitelist().contains(url);
    }

    public static InitListener getInitListener() {
        return initListener;
    }

    public static final boolean isBlacklisted(String url) {
        return domainConfig != null && domainConfig.getBlacklist().contains(url);
    }

    public static final DefaultTitansAdapter getTitansAdapter() {
        return titansAdapter;
    }

    /**
     * Reads the remote key access_black, using an empty list when it has no value, and passes it
     * to UrlUtil with the url.
     */
    public static final boolean isAccessBlocked(String url) {
        return UrlUtil.isHostPathInList(url, RemoteConfig.getValue("access_black", Collections.EMPTY_LIST));
    }

    public static final AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * No url is filtered until a filter has been set.
     */
    public static final boolean shouldFilter(String url) {
        return requestFilter != null && requestFilter.matches(url);
    }

    /**
     * True if debugEnabled is set, otherwise it follows runtimeConfig.isEnabled, and it is false
     * when there is no runtimeConfig.
     */
    public static final boolean isDebug() {
        if (debugEnabled) {
            return true;
        }
        return runtimeConfig != null && runtimeConfig.isEnabled();
    }

    public static final int getTimeout() {
        // 25000 is returned before init or when runtimeConfig is null.
        return runtimeConfig != null ? runtimeConfig.getTimeout() : 25000;
    }

    public static int getBizId() {
        return bizId;
    }
}
