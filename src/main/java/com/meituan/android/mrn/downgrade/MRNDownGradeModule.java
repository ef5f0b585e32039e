/*
 * React Native module, exposed to JS as "MRNPageSwitch", that decides synchronously whether a page
 * jump should be downgraded. checkDowngrade finds the matching rule through
 * DowngradeConfigs.findMatchingConfig and builds the target address from the rule's target scheme,
 * authority and path. It maps the request parameters onto that target, renaming keys through the
 * rule's params map. The result is an empty array when nothing applies, otherwise three elements:
 * target URL, parameter map, and a flag telling whether the page really changes.
 */
package com.meituan.android.mrn.downgrade;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.engine.BundleManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.MRNInstanceUtil;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.Set;

public class MRNDownGradeModule extends ReactContextBaseJavaModule {
    /**
     * Formats numbers without grouping and with up to 11 fraction digits, dropping trailing zeros:
     * 3.0 becomes "3" and 2.25 becomes "2.25".
     */
    private DecimalFormat decimalFormat;

    public MRNDownGradeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        decimalFormat = new DecimalFormat("###################.###########");
    }

    @Override
    public String getName() {
        return "MRNPageSwitch";
    }

    /**
     * Blocking and synchronous, so JS receives the decision as a return value before it navigates.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableArray checkDowngrade(String url, ReadableMap requestData) {
        WritableArray result = Arguments.createArray();
        // url arrives encoded and is decoded once before it is matched.
        url = Uri.decode(url);
        if (getReactApplicationContext() == null || getReactApplicationContext().getCatalystInstance() == null || BundleManager.getInstance() == null
                || TextUtils.isEmpty(url)) {
            return result;
        }

        String biz = "";
        String entry = "";
        // biz and entry come from the current bundle only when it is this module's own instance;
        // otherwise they stay empty, so a rule requiring mrn_biz or mrn_entry can then only match
        // through values in requestData.
        if (BundleManager.getInstance().getCurrentInstance() == MRNInstanceUtil.findInstance(getReactApplicationContext())) {
            MRNInstance mrnInstance = BundleManager.getInstance().getCurrentInstance();
            if (mrnInstance != null && mrnInstance.bundleMeta != null) {
                biz = mrnInstance.bundleMeta.biz;
                entry = mrnInstance.bundleMeta.entry;
            }
        }
        ConfigData configData = DowngradeConfigs.findMatchingConfig(url, requestData, biz, entry);


        WritableMap targetParams = Arguments.createMap();
        WritableMap queryParams = Arguments.createMap();
        // A rule without a src or target cannot be applied, so there is no downgrade.
        if (configData == null || configData.activity == null || TextUtils.isEmpty(configData.activity.src) || TextUtils.isEmpty(configData.activity.target)) {
            return result;
        }
        //将src和target解析成uri
        Uri src = Uri.parse(configData.activity.src);
        Uri target = Uri.parse(configData.activity.target);
        if (target != null) {
            //使用target的scheme、authority和path作为降级后的地址
            url = String.format("%1$s://%2$s%3$s", target.getScheme(), target.getAuthority(), target.getPath());
        }

        if (src == null || target == null) {
            return result;
        }

        //降级参数映射表
        Map<String, String> paramMap = null;
        if (configData != null && configData.params != null) {
            paramMap = configData.params;
        }

        //映射降级参数
        if (TextUtils.equals("/web", target.getPath())) {
            //Hybrid模式将url从query参数中移出
            Set<String> queryNames = target.getQueryParameterNames();
            if (queryNames == null || !queryNames.contains("url")) {
                // A web target without a url parameter has no page to open, so there is no
                // downgrade.
                return result;
            }
            Uri.Builder builder = null;
            for (String queryItem : queryNames) {
                if (TextUtils.equals("url", queryItem)) {
                    String urlStr = target.getQueryParameter(queryItem);
                    if (!TextUtils.isEmpty(urlStr)) {
                        Uri uri = Uri.parse(urlStr);
                        builder = uri.buildUpon();
                    }
                    if (requestData != null && builder != null) {
                        ReadableMapKeySetIterator iterator = requestData.keySetIterator();

                        while (iterator.hasNextKey()) {
                            String key = iterator.nextKey();

                            String reactKey;
                            // A key is renamed only when params maps it to a non-empty name, e.g.
                            // params {id: poiId} turns request key id into poiId; unmapped keys
                            // keep their own name.
                            if (TextUtils.isEmpty(key) || paramMap == null || paramMap.isEmpty() || TextUtils.isEmpty(paramMap.get(key))) {
                                reactKey = key;
                            } else {
                                reactKey = paramMap.get(key);
                            }
                            if (targetParams.hasKey(reactKey)) {
                                continue;
                            }
                            String value = "";

                            // Only strings, numbers and booleans are appended; other types and
                            // empty strings leave value empty and are skipped.
                            if (ReadableType.String.equals(requestData.getType(key))) {
                                value = String.valueOf(requestData.getString(key));

                            } else if (ReadableType.Number.equals(requestData.getType(key))) {
                                value = decimalFormat.format(requestData.getDouble(key));

                            } else if (ReadableType.Boolean.equals(requestData.getType(key))) {
                                value = String.valueOf(requestData.getBoolean(key));
                            }
                            if (!TextUtils.isEmpty(value)) {
                                builder.appendQueryParameter(reactKey, value);
                            }
                        }
                    }

                } else {
                    queryParams.putString(queryItem, target.getQueryParameter(queryItem));
                }
            }
            // When the target's url value is empty, builder stays null and the returned parameter
            // map is empty.
            if (builder != null) {
                targetParams.putString("url", builder.toString());
                targetParams.putMap("qs", queryParams);
            }
        } else {
            //映射其他参数
            Set<String> queryNames = target.getQueryParameterNames();
            for (String queryItem : queryNames) {
                targetParams.putString(queryItem, target.getQueryParameter(queryItem));
            }

            // Web source: parameters are read from the query of the request's url rather than from
            // requestData's own keys, e.g. a request url ending "?id=5" yields id "5", or its
            // renamed key.
            if (TextUtils.equals("/web", src.getPath())) {
                //Hybird模式参数从query中读取
                String urlStr = "";
                if (requestData != null && requestData.hasKey("url")) {
                    urlStr = requestData.getString("url");
                }
                if (!TextUtils.isEmpty(urlStr)) {
                    Uri uri = Uri.parse(urlStr);
                    queryNames = uri.getQueryParameterNames();
                    for (String queryItem : queryNames) {
                        String reactKey;
                        if (TextUtils.isEmpty(queryItem) || paramMap == null || paramMap.isEmpty() || TextUtils.isEmpty(paramMap.get(queryItem))) {
                            reactKey = queryItem;
                        } else {
                            reactKey = paramMap.get(queryItem);
                        }
                        // The first value written for a name wins, so a later key mapped to the
                        // same name is dropped.
                        if (targetParams.hasKey(reactKey)) {
                            continue;
                        }
                        targetParams.putString(reactKey, uri.getQueryParameter(queryItem));
                    }
                }
            } else if (requestData != null) {
                String reactKey;
                //降级参数映射
                ReadableMapKeySetIterator iterator = requestData.keySetIterator();

                while (iterator.hasNextKey()) {
                    String key = iterator.nextKey();
                    if (TextUtils.isEmpty(key) || paramMap == null || paramMap.isEmpty() || TextUtils.isEmpty(paramMap.get(key))) {
                        reactKey = key;
                    } else {
                        reactKey = paramMap.get(key);
                    }
                    if (targetParams.hasKey(reactKey)) {
                        continue;
                    }
                    if (ReadableType.String.equals(requestData.getType(key))) {
                        targetParams.putString(reactKey, requestData.getString(key));

                    } else if (ReadableType.Number.equals(requestData.getType(key))) {
                        targetParams.putDouble(reactKey, requestData.getDouble(key));

                    } else if (ReadableType.Boolean.equals(requestData.getType(key))) {
                        targetParams.putBoolean(reactKey, requestData.getBoolean(key));

                    }
                }
            }
        }
        //判断降级前后的页面是否发生了变化，避免死循环跳转导致死循环
        boolean isChanged = true;
        // Both pages being /mrn with the same non-null mrn_biz and mrn_entry means the downgrade
        // would reopen the same page, so isChanged becomes false and the caller can avoid a
        // redirect loop; any other pair counts as changed.
        if (TextUtils.equals(src.getPath(), target.getPath()) && TextUtils.equals("/mrn", src.getPath())) {
            boolean isBizSame = src.getQueryParameter("mrn_biz") != null
                    && TextUtils.equals(src.getQueryParameter("mrn_biz"), target.getQueryParameter("mrn_biz"));
            boolean isEntrySame = src.getQueryParameter("mrn_entry") != null
                    && TextUtils.equals(src.getQueryParameter("mrn_entry"), target.getQueryParameter("mrn_entry"));
            isChanged = !isBizSame || !isEntrySame;
        }

        // Result order is fixed: target URL, parameter map, isChanged.
        result.pushString(url);
        result.pushMap(targetParams);
        result.pushBoolean(isChanged);
        return result;
    }
}
