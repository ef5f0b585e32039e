/*
 * Changes the account password by sending the token, device id, new password and, when given, the
 * original password. generate leaves out the orig field when there is none. process reduces the
 * response to a single boolean taken from its result field. That boolean always reaches the
 * Context, which must implement OnProcessCompletedListener, even when reading the response fails.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

/*
 * 修改帳號的密碼
 * {"orig": 原始密碼, "new": 新密碼, "token": 已登入帳號的token}
 */
public class UpdatePassword extends ApiClient {
    private static final String TAG = UpdatePassword.class.getSimpleName();
    public static final String API_TYPE = "CHG_PW";

    private String token;
    private String origPassword;
    private String newPassword;
    private String deviceId;

    public UpdatePassword(Context context, String token, String origPassword,
            String newPassword, String deviceId) {
        super(context);

        this.token = token;
        this.origPassword = origPassword;
        this.newPassword = newPassword;
        this.deviceId = deviceId;
    }

    @Override
    protected JSONObject generate(String... param) throws JSONException {
        // 代入帳號密碼
        JSONObject pm = new JSONObject();
        pm.put("api", API_TYPE);
        pm.put("token", token);
        pm.put("device_id", deviceId);
        // With a null or empty original password the orig field is left out entirely, not sent
        // empty, so the request carries only token, device_id and new.
        if (origPassword != null && !origPassword.equals("")) {
            pm.put("orig", origPassword);
        }
        pm.put("new", newPassword);

        return pm;
    }

    @Override
    protected void process(JSONObject json) {
        boolean res = false;

        // Only a result equal to "true" gives true; "false", any other text or a missing result
        // field (getString throws, the catch logs it) all give false, so the listener is still
        // called.
        try {
            String r = json.getString("result");
            res = (r != null && r.equals("true")) ? true : false;
        } catch (Exception e) {
            AppLog.e("", "", e);
            res = false;
        }

        ((OnProcessCompletedListener) context)
                .onProcessCompleted(API_TYPE, res);
    }
}
