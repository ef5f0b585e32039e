/*
 * Activity lifecycle events are turned into automatic page-view and page-disappear statistics, and
 * create, start, stop and save-state events are forwarded to Statistics. On resume, parseVal_lab
 * builds the page's parameter map from the launching intent's URI query, the intent extras and the
 * PageInfo val_lab. It sorts keys into business fields by regex, stores the result back into that
 * PageInfo and writes a page view. On pause, the stored val_lab is copied and cleared, a
 * page-disappear event is written, and counters are saved on a background thread. Both paths share
 * the PageInfo found under AppUtil.generatePageInfoKey(activity), so the map written on resume is
 * what pause reports.
 */
package com.meituan.android.common.statistics;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.android.common.statistics.pageinfo.PageInfo;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.report.ReportStrategyController;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.statistics.utils.JsonUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The only instance state is the executor that onActivityPaused creates lazily; everything else is
 * read from the intent, PageInfoManager and Statistics on each call.
 */
public class StatisticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Each pattern is applied with String.matches, so it must cover the whole lowercased key, and
     * the if-chain order in getBusinessInfo decides which one wins when several fit. PTN_POI has
     * no leading .*, so the key must start with poi, pid, merchant or shop, or be exactly main_id.
     * The lookahead rejects names like "poi_name": "_" matches _*, "n" matches .+ and then "ame"
     * follows, while "poiid" still matches.
     */
    private static final String PTN_PRODUCT = ".*product.*";
    private static final String PTN_ORDER = ".*(order|bill|oid).*";
    private static final String PTN_CAT = ".*(cat|cid).*";
    private static final String PTN_POI = "(poi(?!_*.+ame)|pid|merchant|shop).*|main_id";
    private static final String PTN_DEAL = ".*(deal|did).*";
    private static final String PTN_MOVIE = ".*(movie|mid).*";
    private static final String PTN_GOODS = ".*goods.*";
    private static final String PTN_MAITON = ".*maiton.*";
    private static final String PTN_COUPON = ".*coupon.*";
    private static final String PTN_REGION = ".*(area|region).*";
    private static final String PTN_STID = "stid";
    private static final String PTN_CTPOI = "ct_poi";
    private static final String PTN_TRACE = ".*(trace|track).*";
    private static final String PTN_SEARCH = "search_?(key|id).*";
    private static final String PTN_KEYWORD = "(search_)?keyword";
    private static final String PTN_QUERY = ".*query.*";
    private static final String PTN_ACTIVITY = "(activity|topic)_?id";
    private static final String PTN_CINEMA = ".*(cinema|theatre|theater).*";
    private static final String PTN_SORT = ".*sort.*";
    private static final String PTN_SELECT = ".*select.*";

    /**
     * Marker keys holding "&"-joined key lists: "mate_" lists original keys that were renamed to a
     * standard field, and "move_" lists keys lifted out of a nested custom map.
     */
    private static final String VAL_LAB_MATE = "mate_";
    private static final String VAL_LAB_MOVE = "move_";

    /**
     * Used as a regex without wildcards, so only a key equal to "channel" after lowercasing
     * matches.
     */
    private static final String CHANNLE = "channel";

    /**
     * Records a key only when it was renamed, appending it to the "mate_" list in custom. For
     * example, "poiid" mapped to "poi_id" gives mate_ = "poiid", and a later "dealid" makes it
     * "poiid&dealid"; a key already named "poi_id" is not recorded.
     */
    private void ValLabMark(String sourceKey, String key, Map<String, Object> custom) {
        if (!TextUtils.isEmpty(sourceKey) && !TextUtils.isEmpty(key) && null != custom && !key.equals(sourceKey)) {
            if (custom.containsKey(VAL_LAB_MATE)) {
                custom.put(VAL_LAB_MATE, custom.get(VAL_LAB_MATE) + "&" + sourceKey);
            } else {
                custom.put(VAL_LAB_MATE, sourceKey);
            }
        }
    }

    /**
     * Flattens a page's val_lab into string params. Entries under "custom" are lifted to top level
     * with their names appended to "move_"; every other entry is stored via toString. A lifted key
     * overwrites any top-level entry of the same name, and null nested values are skipped.
     */
    private void addPageInfoValLab(String pageInfoKey, Map<String, String> params) {
        try {
            PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(pageInfoKey);
            if (pageInfo != null) {
                Map<String, Object> map = pageInfo.getValLab();
                for (String key : map.keySet()) {
                    Object o = map.get(key);
                    if ("custom".equals(key)) {
                        if (o instanceof Map) {
                            Map<String, Object> temp = (Map<String, Object>) o;
                            Iterator<String> tempIt = temp.keySet().iterator();
                            while (tempIt.hasNext()) {
                                String temptKey = tempIt.next();
                                Object tempObj = temp.get(temptKey);
                                if (tempObj != null) {
                                    params.put(temptKey, tempObj.toString());
                                    if (params.containsKey(VAL_LAB_MOVE)) {
                                        params.put(VAL_LAB_MOVE, params.get(VAL_LAB_MOVE) + "&" + temptKey);
                                    } else {
                                        params.put(VAL_LAB_MOVE, temptKey);
                                    }
                                }
                            }
                        } else if (o instanceof JSONObject) {
                            // A JSONObject custom is first converted to a Map by JsonUtil and then
                            // handled exactly like the Map case above.
                            Map<String, Object> temp = JsonUtil.jsonObjectToMap((JSONObject) o);
                            Iterator<String> tempIt = temp.keySet().iterator();
                            while (tempIt.hasNext()) {
                                String temptKey = tempIt.next();
                                Object tempObj = temp.get(temptKey);
                                if (tempObj != null) {
                                    params.put(temptKey, tempObj.toString());
                                    if (params.containsKey(VAL_LAB_MOVE)) {
                                        params.put(VAL_LAB_MOVE, params.get(VAL_LAB_MOVE) + "&" + temptKey);
                                    } else {
                                        params.put(VAL_LAB_MOVE, temptKey);
                                    }
                                }
                            }
                        }
                    } else {
                        params.put(key, o.toString());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a string-only map from the intent: URL-decoded query parameters first, then extras of
     * type String, Number or Boolean. Extras are added second, so they overwrite a query parameter
     * with the same name.
     */
    @Deprecated
    private static Map<String, String> doCalPageContentMap(Activity activity) {
        Map<String, String> map = new HashMap<String, String>();
        Uri data = null;
        Bundle bundle = null;
        try {
            data = activity.getIntent().getData();
            bundle = activity.getIntent().getExtras();
        } catch (Throwable e) {
        }

        if (data != null && !TextUtils.isEmpty(data.getEncodedQuery())) {
            String query = data.getEncodedQuery();
            String[] queryParams = query.split("&");
            String name, value;
            int equal;
            try {
                for (String param : queryParams) {
                    equal = param.indexOf("=");
                    // A parameter with no "=" or with "=" at index 0 keeps its raw, undecoded text
                    // as the name and gets an empty value. For example, "a=1&flag&=x&b=" yields
                    // a→"1", flag→"", "=x"→"" and b→"". A decoding failure ends the loop but keeps
                    // the entries already added.
                    name = equal > 0 ? URLDecoder.decode(param.substring(0, equal), "UTF-8") : param;
                    value = (equal > 0 && param.length() > equal + 1) ? URLDecoder.decode(param.substring(equal + 1), "UTF-8") : "";
                    map.put(name, value);
                }
            } catch (Throwable e) {
            }
        }

        if (bundle != null) {
            try {
                for (String key : bundle.keySet()) {
                    Object obj = bundle.get(key);
                    if (obj instanceof Number || obj instanceof Boolean) {
                        obj = obj.toString();
                    }
                    if (obj instanceof String) {
                        map.put(key, (String) obj);
                    }
                }
            } catch (RuntimeException e) {
            }
        }
        return map;
    }

    /**
     * Removes a Map or JSONObject "custom" entry from the caller's map and uses it as info.custom.
     * Each remaining key is then lowercased and tested against the patterns in order; the first
     * match sets the matching field and marks the rename. Unmatched keys go into custom under
     * their original case. If two keys map to the same field, the one iterated last wins.
     */
    @Deprecated
    private BusinessInfo getBusinessInfo(Map<String, Object> context) {
        BusinessInfo info = new BusinessInfo();
        if (null != context && context.size() > 0) {
            if (context.containsKey("custom")) {
                Object obj = context.get("custom");
                Map<String, Object> tempMap = null;
                if (obj instanceof Map) {
                    tempMap = (Map<String, Object>) obj;
                    info.custom = tempMap;
                    context.remove("custom");
                } else if (obj instanceof JSONObject) {
                    tempMap = JsonUtil.jsonObjectToMap((JSONObject) obj);
                    info.custom = tempMap;
                    context.remove("custom");
                }
            }
            // A "custom" value that is neither a Map nor a JSONObject stays in context, matches no
            // pattern, and so lands inside info.custom under the key "custom".
            if (info.custom == null) {
                info.custom = new HashMap<String, Object>();
            }
            String key;
            String sourceKey;
            for (Entry<String, Object> entry : context.entrySet()) {
                sourceKey = entry.getKey();
                if (TextUtils.isEmpty(sourceKey)) {
                    continue;
                }
                key = sourceKey.toLowerCase();
                // Order matters. "shop_order_id" hits PTN_ORDER before PTN_POI and becomes
                // order_id, and "search_keyword" hits PTN_SEARCH before PTN_KEYWORD and becomes
                // search_id.
                if (key.matches(PTN_PRODUCT)) {
                    info.sku_id = getValLabValue(entry.getValue());
                    key = "sku_id";
                } else if (key.matches(PTN_ORDER)) {
                    info.order_id = getValLabValue(entry.getValue());
                    key = "order_id";
                } else if (key.matches(PTN_CAT)) {
                    info.cat_id = getValLabValue(entry.getValue());
                    key = "cat_id";
                } else if (key.matches(PTN_POI)) {
                    info.poi_id = getValLabValue(entry.getValue());
                    key = "poi_id";
                } else if (key.matches(PTN_DEAL)) {
                    info.deal_id = getValLabValue(entry.getValue());
                    key = "deal_id";
                } else if (key.matches(PTN_MOVIE)) {
                    info.movie_id = getValLabValue(entry.getValue());
                    key = "movie_id";
                } else if (key.matches(PTN_GOODS)) {
                    info.goods_id = getValLabValue(entry.getValue());
                    key = "goods_id";
                } else if (key.matches(PTN_MAITON)) {
                    info.maiton_id = getValLabValue(entry.getValue());
                    key = "maiton_id";
                } else if (key.matches(PTN_COUPON)) {
                    info.coupon_id = getValLabValue(entry.getValue());
                    key = "coupon_id";
                } else if (key.matches(PTN_REGION)) {
                    info.region_id = getValLabValue(entry.getValue());
                    key = "region_id";
                } else if (key.matches(PTN_STID)) {
                    info.stid = getValLabValue(entry.getValue());
                    key = "stid";
                } else if (key.matches(PTN_CTPOI)) {
                    info.ct_poi = getValLabValue(entry.getValue());
                    key = "ct_poi";
                } else if (key.matches(PTN_SEARCH)) {
                    info.search_id = getValLabValue(entry.getValue());
                    key = "search_id";
                } else if (key.matches(PTN_TRACE)) {
                    info.trace_id = getValLabValue(entry.getValue());
                    key = "trace_id";
                } else if (key.matches(PTN_KEYWORD)) {
                    info.keyword = getValLabValue(entry.getValue());
                    key = "keyword";
                } else if (key.matches(PTN_QUERY)) {
                    info.query_id = getValLabValue(entry.getValue());
                    key = "query_id";
                } else if (key.matches(PTN_ACTIVITY)) {
                    info.activity_id = getValLabValue(entry.getValue());
                    key = "activity_id";
                } else if (key.matches(PTN_CINEMA)) {
                    info.cinema_id = getValLabValue(entry.getValue());
                    key = "cinema_id";
                } else if (key.matches(PTN_SORT)) {
                    info.sort_id = getValLabValue(entry.getValue());
                    key = "sort_id";
                } else if (key.matches(PTN_SELECT)) {
                    info.select_id = getValLabValue(entry.getValue());
                    key = "select_id";
                } else if (key.matches(CHANNLE)) {
                    info.channel = getValLabValue(entry.getValue());
                    key = CHANNLE;
                } else {
                    if (null == info.custom) {
                        info.custom = new HashMap<String, Object>();
                    }
                    info.custom.put(entry.getKey(), entry.getValue());
                    continue;
                }

                ValLabMark(sourceKey.toLowerCase(), key, info.custom);
            }
        }
        return info;
    }

    /**
     * The map passed in is changed by getBusinessInfo, which may remove its "custom" entry, before
     * BusinessInfo.toMap builds the result.
     */
    private Map<String, Object> getBusinessMap(Map<String, Object> context) {
        BusinessInfo businessInfo = getBusinessInfo(context);
        return businessInfo.toMap();
    }

    /**
     * A key present with a null value still sets its field, to the empty string.
     */
    private String getValLabValue(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }

    /**
     * Later putAll calls overwrite earlier ones, so precedence is intent extras, then URI query
     * parameters, then the page's existing val_lab. The merged map is then rebuilt as the business
     * map. If any step of that block throws, map keeps whatever had been merged so far.
     */
    private Map<String, Object> parseVal_lab(Activity activity) {
        Map<String, Object> map = new HashMap<String, Object>();

        Map<String, Object> queryMap = new HashMap<String, Object>();
        Map<String, Object> bundleMap = new HashMap<String, Object>();
        Bundle bundle = null;
        Uri data = null;
        try {
            data = activity.getIntent().getData();
            bundle = activity.getIntent().getExtras();
        } catch (Throwable e) {
        }

        if (data != null && !TextUtils.isEmpty(data.getEncodedQuery())) {
            String query = data.getEncodedQuery();
            String[] queryParams = query.split("&");
            String name, value;
            int equal;
            try {
                for (String param : queryParams) {
                    equal = param.indexOf("=");
                    name = equal > 0 ? URLDecoder.decode(param.substring(0, equal), "UTF-8") : param;
                    value = (equal > 0 && param.length() > equal + 1) ? URLDecoder.decode(param.substring(equal + 1), "UTF-8") : "";
                    queryMap.put(name, value);
                }
            } catch (Throwable e) {
            }
        }

        if (bundle != null) {
            try {
                String key, value;
                // Unlike doCalPageContentMap, every extra with a non-null value is kept, converted
                // with toString.
                for (Object item : bundle.keySet()) {
                    key = item.toString();
                    value = bundle.get(key) != null ? bundle.get(key).toString() : null;
                    if (value != null) {
                        bundleMap.put(key, value);
                    }
                }
            } catch (Throwable ex) {

            }
        }
        try {
            map.putAll(bundleMap);
            map.putAll(queryMap);
            PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(AppUtil.generatePageInfoKey(activity));
            if (pageInfo != null) {
                ConcurrentHashMap<String, Object> tempMap = pageInfo.getValLab();
                if (tempMap != null) {
                    map.putAll(tempMap);
                }
            }
            Map<String, Object> businessMap = getBusinessMap(map);

            map = businessMap;
        } catch (Throwable e) {

        }

        try {
            // The launching URI is added as "mt_aurl" only when custom is a JSONObject; a Map
            // custom is left unchanged. When custom is absent, a new JSONObject is added even if
            // there is no URI, so the result normally carries a "custom" entry.
            if (map.containsKey("custom")) {
                Object customObj = map.get("custom");
                if (customObj instanceof JSONObject && data != null) {
                    ((JSONObject) customObj).put("mt_aurl", data.toString());
                }
            } else {
                JSONObject jsonObj = new JSONObject();
                if (data != null) {
                    jsonObj.put("mt_aurl", data.toString());
                }
                map.put("custom", jsonObj);
            }
        } catch (Exception e) {
        }

        // Storing the map here is what lets onActivityPaused report the same parameters when the
        // page goes away.
        String pageInfoKey = AppUtil.generatePageInfoKey(activity);
        synchroValLabToPageInfo(pageInfoKey, map);


        return map;
    }

    /**
     * Replaces the val_lab of the page info with the given map.
     */
    private void synchroValLabToPageInfo(String pageInfoKey, Map<String, Object> map) {
        // Clearing before adding keeps keys from an earlier resume out of the new val_lab. With no
        // PageInfo for the key, nothing is stored.
        try {
            PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(pageInfoKey);
            if (pageInfo != null) {
                pageInfo.clearValLab();
                pageInfo.addValLab(map);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Removes every entry whose key matches a business pattern; "channel" is not among them. Keys
     * are not lowercased here, so "PoiId" survives while "poiid" is removed.
     */
    private void tidyMaps(Map<String, String> map) {
        String key;
        Iterator<Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            key = it.next().getKey();
            if (key.matches(PTN_PRODUCT) || key.matches(PTN_ORDER) || key.matches(PTN_CAT)
                    || key.matches(PTN_POI) || key.matches(PTN_DEAL) || key.matches(PTN_MOVIE)
                    || key.matches(PTN_GOODS) || key.matches(PTN_MAITON) || key.matches(PTN_COUPON)
                    || key.matches(PTN_REGION) || key.matches(PTN_STID) || key.matches(PTN_CTPOI) || key.matches(PTN_SEARCH)
                    || key.matches(PTN_TRACE) || key.matches(PTN_KEYWORD) || key.matches(PTN_QUERY)
                    || key.matches(PTN_ACTIVITY) || key.matches(PTN_CINEMA) || key.matches(PTN_SORT)
                    || key.matches(PTN_SELECT)) {
                it.remove();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Statistics.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * The PageInfo is looked up before the enable check, but nothing is cleared when auto
     * page-disappear is off, so that page's val_lab stays in place.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        final String pageKey = AppUtil.generatePageInfoKey(activity);
        PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(pageKey);

        if (!StatisticsDelegate.getInstance().isAutoPDEnabled(pageKey)) {
            return;
        }

        // The copy is taken before clearing, so the event reports what the last resume stored
        // while the next resume starts from an empty val_lab. Clearing happens before the
        // initialization check, so the values are dropped even when no event is written.
        Map<String, Object> val_lab = new HashMap<String, Object>();
        if (pageInfo != null) {
            val_lab.putAll(pageInfo.getValLab());
            pageInfo.clearValLab();
        }

        Map<String, Object> pdmap = val_lab;

        // A non-empty page category picks a named channel; otherwise the default channel is used.
        String channel = null;
        PageInfo currPageInfo = PageInfoManager.getInstance().getPageInfo(pageKey);
        if (currPageInfo != null) {
            channel = currPageInfo.getCategory();
        }
        if (!Statistics.isInitialized()) {
            return;
        }
        (!TextUtils.isEmpty(channel) ? Statistics.getChannel(channel) : Statistics.getChannel())
                .writeAutoPageDisappear(pageKey, pdmap);

        // A single-thread executor runs counter saves one at a time, in the order pauses occur,
        // away from the calling thread.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ReportStrategyController.saveCounterToCache(activity.getApplicationContext());
            }
        });
    }

    /**
     * parseVal_lab runs, and stores its map in the PageInfo, before the initialization check, so
     * the values are kept even when no page view is written.
     */
    @Override
    public void onActivityResumed(final Activity activity) {
        String pageKey = AppUtil.generatePageInfoKey(activity);


        if (!StatisticsDelegate.getInstance().isAutoPVEnabled(pageKey)) {
            return;
        }
        Map<String, Object> actil = parseVal_lab(activity);

        String channel = null;
        PageInfo currPageInfo = PageInfoManager.getInstance().getPageInfo(pageKey);
        if (currPageInfo != null) {
            channel = currPageInfo.getCategory();
        }
        if (!Statistics.isInitialized()) {
            return;
        }
        (!TextUtils.isEmpty(channel) ? Statistics.getChannel(channel) : Statistics.getChannel())
                .writeAutoPageView(pageKey, actil);
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Statistics.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Statistics.startEvent(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Statistics.quitEvent(activity);
    }

    /**
     * Created on the first reported pause and reused for all later counter saves.
     */
    private ExecutorService executorService;
}
