// Stand-in for MRN's registry of request callbacks, kept by channel and request URL.
package com.meituan.android.mrn.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RequestCallbackRegistry {
    private static final Map<String, List<RequestCallback>> CALLBACKS = new HashMap<>();

    private RequestCallbackRegistry() {
    }

    public static synchronized void register(String channel, String url, RequestCallback callback) {
        String key = channel + "|" + url;
        if (!CALLBACKS.containsKey(key)) {
            CALLBACKS.put(key, new ArrayList<RequestCallback>());
        }
        CALLBACKS.get(key).add(callback);
    }

    public static synchronized List<RequestCallback> getCallbacks(String channel, String url) {
        List<RequestCallback> callbacks = CALLBACKS.get(channel + "|" + url);
        return callbacks == null ? new ArrayList<RequestCallback>() : new ArrayList<>(callbacks);
    }
}
