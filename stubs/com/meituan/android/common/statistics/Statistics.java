// Stand-in for the statistics SDK entry point: keeps the channels and page infos and writes events to the local event cache.
package com.meituan.android.common.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.pageinfo.PageInfo;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.quickreport.QuickReportConfigManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.statistics.utils.JsonUtil;
import com.meituan.android.common.statistics.utils.LogUtil;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Statistics {
    private static volatile Context sContext;
    private static volatile IEnvironment sEnvironment;
    private static volatile Uri sMockUri;
    private static volatile boolean sMock;
    private static final Map<String, Channel> sChannels = new ConcurrentHashMap<>();

    public static synchronized void init(Application application, IEnvironment environment) {
        // One application a process; a later application (a new test run) takes over.
        if (sContext == application) {
            return;
        }
        sContext = application;
        sEnvironment = environment;
        application.registerActivityLifecycleCallbacks(new StatisticsActivityLifecycleCallbacks());
        QuickReportConfigManager manager = QuickReportConfigManager.getInstance();
        manager.readConfigToMemory(application);
        if (manager.shouldRequestServer(application)) {
            manager.updateConfig(application, environment, null);
        }
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static Context getContext() {
        return sContext;
    }

    public static IEnvironment getEnvironment() {
        return sEnvironment;
    }

    /** The default channel is named after the environment's app name. */
    public static Channel getChannel() {
        IEnvironment env = sEnvironment;
        String name = env == null ? null : env.getAppName();
        return getChannel(TextUtils.isEmpty(name) ? "default" : name);
    }

    public static Channel getChannel(String channelName) {
        Channel channel = sChannels.get(channelName);
        if (channel == null) {
            sChannels.putIfAbsent(channelName, new Channel(channelName));
            channel = sChannels.get(channelName);
        }
        return channel;
    }

    public static void resetPageName(String pageInfoKey, String pageName) {
        PageInfoManager.getInstance().obtainPageInfo(pageInfoKey).setPageName(pageName);
    }

    public static void setValLab(String pageInfoKey, Map<String, Object> valLab) {
        PageInfoManager.getInstance().obtainPageInfo(pageInfoKey).addValLab(valLab);
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        PageInfo pageInfo = PageInfoManager.getInstance().obtainPageInfo(AppUtil.generatePageInfoKey(activity));
        if (TextUtils.isEmpty(pageInfo.getPageName())) {
            pageInfo.setPageName(activity.getClass().getSimpleName());
        }
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(AppUtil.generatePageInfoKey(activity));
        if (pageInfo != null && outState != null) {
            outState.putString("statistics_page_name", pageInfo.getPageName());
        }
    }

    public static void startEvent(Activity activity) {
        PageInfoManager.getInstance().obtainPageInfo(AppUtil.generatePageInfoKey(activity));
    }

    public static void quitEvent(Activity activity) {
        PageInfoManager.getInstance().removePageInfo(activity.isFinishing() ? AppUtil.generatePageInfoKey(activity) : null);
    }

    public static void enableDebug() {
        LogUtil.enable(true);
    }

    public static void enableMock() {
        sMock = true;
    }

    public static void setMockUri(Uri uri) {
        sMockUri = uri;
    }

    /** Where each event is also posted while mocking is on; null when it is off. */
    public static Uri getMockUri() {
        return sMock ? sMockUri : null;
    }

    /**
     * A page's log call: data is one event in the form the channels write it (category, nm, val_cid,
     * val_bid, element_id, index, event_type, val_lab); answers {"written": ...}, or null when the
     * data is no such event.
     */
    public static String JsToNative(String data) {
        try {
            JSONObject event = new JSONObject(data);
            EventInfo info = new EventInfo();
            info.nm = EventName.valueOf(event.getString("nm"));
            info.val_cid = event.optString("val_cid", null);
            info.val_bid = event.optString("val_bid", null);
            info.element_id = event.optString("element_id", null);
            info.index = event.optString("index", null);
            info.event_type = event.optString("event_type", null);
            JSONObject valLab = event.optJSONObject("val_lab");
            info.val_lab = valLab == null ? null : JsonUtil.jsonObjectToMap(valLab);
            String category = event.optString("category");
            Channel channel = TextUtils.isEmpty(category) ? getChannel() : getChannel(category);
            return new JSONObject().put("written", channel.writeEvent(info)).toString();
        } catch (Exception e) {
            LogUtil.e("statistics", "Statistics - JsToNative: " + e.getMessage(), e);
            return null;
        }
    }
}
