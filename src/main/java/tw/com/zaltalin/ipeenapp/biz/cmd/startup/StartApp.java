/*
 * Announces an app start to the server with the platform, token, device id, app version and, when
 * known, the push id. It then reads back the latest version and whether an event is on. process
 * wraps these in a StartAppVo and passes it to the context, which must implement
 * OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.startup;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.vo.StartAppVo;

/**
 * <b>功能描述：</b>開啟app</br>
 */
public class StartApp extends ApiClient {

    /**
     * api type 值
     */
    public static final String API_TYPE = "START_APP";

    private String pushId;
    private String token;
    private String deviceId;
    private String appVer;

    public StartApp(Context context, String pushId, String token, String deviceId, String appVer) {
        super(context);
        this.pushId = pushId;
        this.token = token;
        this.deviceId = deviceId;
        this.appVer = appVer;
    }

    /**
     * 產生傳遞資料至server所需json
     *
     * @param params 參數
     * @return json物件
     * @throws org.json.JSONException json處理exception
     */
    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("api", API_TYPE);
        request.put("platform", "android");
        // The push id is optional; without one, the key is left out of the request.
        if (this.pushId != null) {
            request.put("push_id", this.pushId);
        }
        request.put("token", this.token);
        request.put("device_id", this.deviceId);
        request.put("version", this.appVer);

        return request;
    }

    /**
     * 處理回傳的json
     *
     * @param response 回傳json物件
     */
    @Override
    protected void process(JSONObject response) {
        StartAppVo vo = new StartAppVo();
        // optString and optBoolean fall back to an empty string and false when the reply lacks the
        // key, so a reply without these fields still yields a value object.
        vo.setLatestVersion(response.optString("version"));
        vo.setHasEvent(response.optBoolean("hasEvent"));
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, vo);
    }
}
