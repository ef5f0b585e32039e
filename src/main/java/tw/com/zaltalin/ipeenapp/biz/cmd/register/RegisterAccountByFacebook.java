/*
 * Registers an account from a Facebook access token plus a password, then stores the returned
 * account locally and hands the new token to the hosting context. generate builds the request with
 * fixed version, platform and check fields. process fills a ZaltalinAccount tagged with the
 * REGISTER login way, saves it through ZaltalinAccountDao, and only then notifies the listener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.register;

import android.content.Context;
import android.database.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.constants.LoginWay;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

/**
 * 透過facebook帳號密碼註冊愛評網帳號
 */
public class RegisterAccountByFacebook extends ApiClient {

    public static final String API_TYPE = "/registration.php";

    private String fbAccessToken;
    private String password;
    private String email;
    private String deviceId;
    private String appVersion;
    private ZaltalinAccountDao accountDao;

    public RegisterAccountByFacebook(Context context, String fbAccessToken, String password, String email, String deviceId, String appVersion) {
        super(context);
        this.fbAccessToken = fbAccessToken;
        this.password = password;
        this.email = email;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api", API_TYPE);
        // Integer.valueOf("2") puts the number 2, not the string "2", into the JSON.
        jsonObject.put("version", Integer.valueOf("2"));
        // The same fixed 32-character value is sent with every registration request built here.
        jsonObject.put("__zaltalin_check__", "12345678901234567890123456789012");
        jsonObject.put("platform", "android");
        jsonObject.put("device_name", deviceId);
        jsonObject.put("app_version", appVersion);
        jsonObject.put("fb_access_token", fbAccessToken);
        jsonObject.put("passwd", password);
        // Email is optional: a null or "" value leaves the key out entirely rather than sending an
        // empty field.
        if (email != null && !email.equals("")) {
            jsonObject.put("email", email);
        }

        return jsonObject;
    }


    @Override
    protected void process(JSONObject results) throws JSONException {

        accountDao = new ZaltalinAccountDao(context);

        // getString throws JSONException when "token" is absent, so nothing is stored and the
        // listener is not called. The other fields use opt methods and fall back to 0 or "".
        String token = results.getString("token");
        ZaltalinAccount account = new ZaltalinAccount();
        account.setuId(results.optInt("u_id"));
        account.setToken(token);
        account.setNick(results.optString("nick"));
        account.setHome(results.optString("home"));
        account.setFbAccessToken(results.optString("fb_access_token"));
        account.setLoginWay(String.valueOf(LoginWay.REGISTER.getStatusCode()));
        try {
            accountDao.createNewAccount(account);
        } catch (SQLException e) {
            AppLog.e(RegisterAccountByPhone.class.getSimpleName(), "db error", e);
        }

        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, token);
    }
}
