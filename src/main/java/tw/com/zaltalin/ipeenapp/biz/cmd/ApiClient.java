/*
 * Runs one form-POST API call as an AsyncTask and routes the parsed reply to the Context, which
 * must implement OnProcessCompletedListener. On the worker thread, doInBackground asks the
 * subclass's generate for the request JSON and records its "api" value. It then fills in device
 * defaults with genDefaultParams and sends the request through InvokeAPIHelper.invoke. On the UI
 * thread, onPostExecute hands a reply whose "result" is true to the subclass's process. It reports
 * everything else, including no reply or a parse failure, through onProcessError.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;

public abstract class ApiClient extends AsyncTask<String, Void, String> {

    protected static final String API_ATTR = "api";
    private static final String TAG = ApiClient.class.getSimpleName();
    protected final Context context;
    /**
     * Written in doInBackground and read later in onPostExecute; it stays "COMMON_ERROR" when
     * generate returns null, so errors for that call are reported under this name.
     */
    private String childApiType = "COMMON_ERROR";

    protected ApiClient(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        try {
            JSONObject json = generate(params);

            if (json != null) {
                childApiType = json.getString(API_ATTR);
            }

            // Runs after generate so that values the subclass already set take precedence over the
            // defaults.
            genDefaultParams(json);

            result = InvokeAPIHelper.invoke(json);

            AppLog.d(TAG, "doInBackground=> " + result);

            // 空白回應視為無回應
            if (result == null || result.trim().equals("")) {
                result = null;
            }
        }
        catch (Exception e) {
            // Any failure leaves result null, which onPostExecute reports through onProcessError
            // with the default message and error 0.
            AppLog.e(TAG, "doInBackground", e);
        }
        return result;
    }

    protected void genDefaultParams(JSONObject json) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        params.put("app_name", "lifeApp");
        params.put("device_id", SystemUtil.getDeviceId(context));
        params.put("app_ver", SystemUtil.getAppVersion(context));
        params.put("device_name", SystemUtil.getDeviceName());

        // Only absent keys are added; e.g. LauncherBadges sets "platform" itself, so its value is
        // sent instead of "android".
        for (String key : params.keySet()) {
            // 如果參數已在json中設定過，則不需要覆蓋
            if (!json.has(key)) {
                json.put(key, params.get(key));
            }
        }
    }

    protected abstract JSONObject generate(String... params) throws JSONException;

    @Override
    protected void onPostExecute(String result) {
        Resources res = context.getResources();
        JSONObject extend = null;
        // Default message for a missing or blank reply; it is replaced below when the server
        // supplies one.
        String message = res.getString(2131165612);
        int error = 0;
        if (!SystemUtil.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // 檢查是否執行成功
                if (json.optBoolean("result")) {
                    process(json);
                    return;
                } else {
                    error = json.optInt("error");
                    // Prefers "message"; when that is empty or absent, falls back to "error_msg",
                    // which optString yields as "" when missing.
                    message = json.optString("message").equals("") ? json.optString("error_msg") :
                                                                     json.optString("message", null);
                    if (message == null) {
                        throw new JSONException(result);
                    }

                    // "errMsg" is used only when the message is still empty; e.g.
                    // {"result":false,"error":5,"errMsg":"x"} ends with error 5 and message "x".
                    if (json.has("errMsg")) {
                        message = SystemUtil.isEmpty(message) ? json.getString("errMsg") : message;
                    }

                    extend = json.has("extend") ? json.getJSONObject("extend") : null;
                }
            } catch (JSONException je) {
                // Parse failures, and any exception thrown by a subclass's process, replace the
                // message with a separate generic resource string while keeping any error code
                // already read.
                AppLog.e(TAG, "onPostExecute", je);
                message = res.getString(2131166159);
            } catch (Exception e) {
                AppLog.e(TAG, "onPostExecute", e);
                message = res.getString(2131166159);
            }
        }

        ((OnProcessCompletedListener) context).onProcessError(childApiType, error, message, extend);

    }

    /**
     * Called on the UI thread only for replies whose "result" is true; implementations report
     * success to the listener themselves.
     */
    protected abstract void process(JSONObject rsp) throws JSONException;

}
