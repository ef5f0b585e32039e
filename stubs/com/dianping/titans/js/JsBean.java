// Stand-in for the Titans bridge call: one js://_ request of the page, parsed.
package com.dianping.titans.js;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBean {
    public String url;
    public String method;
    public String callbackId;
    public String mode;
    /** The call's arguments; params and argsJson are the same object under the two names handlers use. */
    public JSONObject argsJson;
    public JSONObject params;

    /** Reads js://_?method=...&args={...}&callbackId=...; returns null for any other url. */
    public static JsBean parse(String url) {
        if (url == null || !url.startsWith("js://_")) {
            return null;
        }
        Uri uri = Uri.parse(url);
        JsBean bean = new JsBean();
        bean.url = url;
        bean.method = uri.getQueryParameter("method");
        bean.callbackId = uri.getQueryParameter("callbackId");
        String args = uri.getQueryParameter("args");
        try {
            bean.argsJson = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            bean.argsJson = new JSONObject();
        }
        bean.params = bean.argsJson;
        bean.mode = bean.argsJson.optString("mode", null);
        return bean;
    }
}
