// Stand-in for the Titans result map that an adapter fills for the page.
package com.dianping.titans.js;

import org.json.JSONException;
import org.json.JSONObject;

public class JsResult {
    final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
