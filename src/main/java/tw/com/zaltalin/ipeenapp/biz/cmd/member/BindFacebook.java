/*
 * Links a Facebook access token to the logged-in account by sending the app token, the Facebook
 * token and a device id in one JSON request. generate builds that request from the values fixed at
 * construction. process reports the outcome to the Context, which must implement
 * OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/**
 * 登入後的綁定Facebook
 */
public class BindFacebook extends ApiClient {
    private static final String TAG = BindFacebook.class.getSimpleName();
    public static final String API_TYPE = "BINDING_FACEBOOK";

    private String token;
    private String fbAccessToken;
    private String deviceId;

    public BindFacebook(Context context, String token, String fbAccessToken,
            String deviceId) {
        super(context);

        this.token = token;
        this.fbAccessToken = fbAccessToken;
        this.deviceId = deviceId;
    }

    @Override
    protected JSONObject generate(String... param) throws JSONException {
        JSONObject pm = new JSONObject();
        pm.put("api", API_TYPE);
        pm.put("token", token);
        pm.put("fb_access_token", fbAccessToken);
        pm.put("device_id", deviceId);

        return pm;
    }

    /**
     * Reports true on every call without looking at the response, so any distinction between
     * success and failure has to happen before process is reached.
     */
    @Override
    protected void process(JSONObject json) {
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, true);
    }
}
