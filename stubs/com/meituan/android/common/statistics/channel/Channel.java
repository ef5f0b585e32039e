// Stand-in for the statistics SDK channel: turns events into records in the local event cache.
package com.meituan.android.common.statistics.channel;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.cache.CacheFactory;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.pageinfo.PageInfo;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.report.ReportStrategyController;
import com.meituan.android.common.statistics.utils.JsonUtil;
import com.meituan.android.common.statistics.utils.LogUtil;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Channel {
    private static final Executor MOCK_SENDER = Executors.newSingleThreadExecutor();
    private final String channelName;
    private final Map<String, Object> tags = new ConcurrentHashMap<>();

    public Channel(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    /** Tags are kept per key and sent with every later event of this channel. */
    public void updateTag(String key, Map<String, Object> tag) {
        if (key != null && tag != null) {
            tags.put(key, tag);
        }
    }

    public boolean writeEvent(EventInfo info) {
        Context context = Statistics.getContext();
        if (context == null || info == null || info.nm == null) {
            return false;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("category", channelName);
            event.put("nm", info.nm.toString());
            event.put("val_cid", info.val_cid);
            event.put("val_bid", info.val_bid);
            event.put("element_id", info.element_id);
            event.put("index", info.index);
            event.put("event_type", info.event_type);
            if (info.val_lab != null) {
                event.put("val_lab", JsonUtil.mapToJSONObject(info.val_lab));
            }
            if (info.val_val != null) {
                event.put("val_val", JsonUtil.mapToJSONObject(info.val_val.toMap()));
            }
            if (!tags.isEmpty()) {
                event.put("tag", JsonUtil.mapToJSONObject(tags));
            }
            long tm = System.currentTimeMillis();
            event.put("tm", tm);
            IEnvironment env = Statistics.getEnvironment();
            if (env != null) {
                event.put("app", env.getAppName());
                event.put("ch", env.getCh());
                event.put("ci", env.getCityId());
                event.put("uid", env.getUid());
                event.put("uuid", env.getUUID());
                event.put("lat", env.getLat());
                event.put("lng", env.getLng());
            }
            LogUtil.d("statistics", event);
            boolean written = CacheFactory.getDBCacheHandler(context).insert(event, tm);
            if (written) {
                ReportStrategyController.increaseCounter(context);
            }
            Uri mockUri = Statistics.getMockUri();
            if (mockUri != null) {
                postToMock(mockUri.toString(), event.toString());
            }
            return written;
        } catch (Exception e) {
            LogUtil.e("statistics", "Channel - writeEvent: " + e.getMessage(), e);
            return false;
        }
    }

    private static void postToMock(final String url, final String body) {
        MOCK_SENDER.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.getOutputStream().write(body.getBytes("UTF-8"));
                    connection.getResponseCode();
                } catch (Exception e) {
                    LogUtil.e("statistics", "Channel - mock: " + e.getMessage(), e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    public boolean writeAutoPageView(String pageInfoKey, Map<String, Object> valLab) {
        return writePageEvent(EventName.PAGE_VIEW, pageInfoKey, valLab);
    }

    public boolean writeAutoPageDisappear(String pageInfoKey, Map<String, Object> valLab) {
        return writePageEvent(EventName.PAGE_DISAPPEAR, pageInfoKey, valLab);
    }

    private boolean writePageEvent(EventName nm, String pageInfoKey, Map<String, Object> valLab) {
        PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(pageInfoKey);
        EventInfo info = new EventInfo();
        info.nm = nm;
        info.val_cid = pageInfo == null ? pageInfoKey : pageInfo.getPageName();
        info.val_lab = valLab;
        return writeEvent(info);
    }
}
