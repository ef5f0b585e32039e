/*
 * Sends one API request as a URL-encoded UTF-8 form POST and returns the response body text.
 * invoke flattens every key of the request JSON into form fields with regenParams and picks the
 * endpoint from the "api" value with checkEnvironment. It returns null on a non-200 status or any
 * exception. When testHost is set, both host getters redirect to that one server for all calls.
 * Each call opens and closes its own AndroidHttpClient, so no connection state carries over
 * between calls; invoke is run from ApiClient's background thread.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd;

import android.net.http.AndroidHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class InvokeAPIHelper {

    private static final String _TAG = InvokeAPIHelper.class.getSimpleName();

    /**
     * 測試主機, 如 http://localhost:8080. 設定後 www 與 api 兩個主機的請求都送到這裡.
     * 預設取自系統屬性 zaltalin.old.host, 未設定時為正式主機.
     */
    public static String testHost = System.getProperty("zaltalin.old.host");

    public static String getWwwHost() {
        return testHost != null ? testHost : "https://www.zaltalin.com.tw";
    }

    public static String getApiHost() {
        return testHost != null ? testHost : "https://api.zaltalin.com.tw";
    }

    /**
     * 依API名稱決定服務網址
     */
    private static String checkEnvironment(String api) {
        // Default endpoint when "api" neither names a .php path nor has one of the listed
        // prefixes; optString gives "" for a missing "api", which lands here.
        String url = getWwwHost() + "/touch/api/appService.php";
        if (api != null && api.indexOf(".php") != -1) {
            // A .php name is appended to the www host's /touch/api path, e.g.
            // "/profile/launcher_badges.php" becomes the www host plus
            // "/touch/api/profile/launcher_badges.php", so such names need a leading slash.
            url = getWwwHost() + "/touch/api" + api;
        } else if (api != null && (api.startsWith("poi/") || api.startsWith("flashBuy/") || api.startsWith("app/"))
                || api.startsWith("member/") || api.startsWith("ad/")) {
            // Prefixed names such as "member/x" go to the api host under
            // "/zaltalin_life/member/x", so they carry no leading slash.
            url = getApiHost() + "/zaltalin_life/" + api;
        }

        return url;
    }

	/**
	 * API 執行類別(帶參數)
	 *
	 * @param json         參數數值
	 * @return 服務回應JSON內容
	 */
    public static String invoke(JSONObject json) {
        AndroidHttpClient hc = AndroidHttpClient.newInstance("");

        try {
            List<NameValuePair> params = regenParams(json);

            BasicHttpParams connParams = new BasicHttpParams();
            // Both the connect and read timeouts are 30 seconds; a timeout throws, is logged, and
            // yields null.
            HttpConnectionParams.setConnectionTimeout(connParams, 30000);
            HttpConnectionParams.setSoTimeout(connParams, 30000);


            String serverURL = checkEnvironment(json.optString("api"));
            AppLog.d("InvokeAPIHelper", "_SERVER_URL=> " + serverURL);
            AppLog.d("InvokeAPIHelper", "params=> " + json.names());

            HttpPost method = new HttpPost(serverURL);
            method.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            method.setParams(connParams);

            AppLog.d("InvokeAPIHelper", "http client execute...");
            HttpResponse httpRes = hc.execute(method);
            int httpStatusCode = httpRes.getStatusLine().getStatusCode();
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body.
            if (httpStatusCode != 200) {
                return null;
            }

            return EntityUtils.toString(httpRes.getEntity(), "UTF-8");
        }
        catch (Exception e) {
            AppLog.e(_TAG, "invoke", e);
        }
        finally {
            // Runs on every path, so the client is released after success, non-200 and exceptions
            // alike.
            hc.close();
        }
        return null;
    }

    private static List<NameValuePair> regenParams(JSONObject json) throws JSONException {
        List<NameValuePair> params = null;
        if (json != null) {
            params = new ArrayList<NameValuePair>();
            Iterator<String> iter = json.keys();

            while (iter.hasNext()) {
                String key = iter.next();
                // getString turns non-string values such as numbers or booleans into their text
                // form, so every field is sent as a string.
                String val = json.getString(key);
                params.add(new BasicNameValuePair(key, val));
            }
        }
        return params;
    }

}
