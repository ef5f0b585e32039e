/*
 * Registers an account from a phone number and verification code, with password and nickname and
 * optional email, birthday and gender. It then saves the returned account locally and gives the
 * token to the hosting context. In the reply only the token is required, while the other values
 * take defaults when absent. The stored account is tagged with the REGISTER login way.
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
 * 透過手機號碼註冊愛評網帳號
 */
public class RegisterAccountByPhone extends ApiClient {

    public static final String API_TYPE = "/registration.php";

    private String phone;
    private String code;
    private String password;
    private String nick;
    private String email;
    private String deviceId;
    private String appVersion;

    private ZaltalinAccountDao accountDao;
    private String birthday;
    private String gender;

    /**
     * The constructor takes email before nick, so callers must pass them in that order; birthday
     * and gender are plain strings forwarded as given.
     */
    public RegisterAccountByPhone(Context context, String phone, String code, String password, String email, String nick, String birthday, String gender, String deviceId, String appVersion) {
        super(context);
        this.phone = phone;
        this.code = code;
        this.password = password;
        this.email = email;
        this.nick = nick;
        this.birthday = birthday;
        this.gender = gender;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api", API_TYPE);
        // Sent as the number 2 rather than text, with a fixed check value and the "android"
        // platform beside it.
        jsonObject.put("version", Integer.valueOf("2"));
        jsonObject.put("__zaltalin_check__", "12345678901234567890123456789012");
        jsonObject.put("platform", "android");
        jsonObject.put("device_name", deviceId);
        jsonObject.put("app_version", appVersion);
        jsonObject.put("phone", phone);
        jsonObject.put("code", code);
        jsonObject.put("passwd", password);
        jsonObject.put("nick", nick);
        // Each optional field is added only when it is non-null and non-empty, so the server sees
        // no key for a blank value, while phone, code, password and nick are always put.
        if (email != null && !email.equals("")) {
            jsonObject.put("email", email);
        }
        if(birthday != null && !birthday.equals("")) {
            jsonObject.put("birthday", birthday);
        }
        if(gender != null && !gender.equals("")) {
            jsonObject.put("gender", gender);
        }
        return jsonObject;
    }


    @Override
    protected void process(JSONObject results) throws JSONException {

        accountDao = new ZaltalinAccountDao(context);

        // A missing "token" makes getString throw JSONException out of process before any account
        // is built, saved or reported.
        String token = results.getString("token");
        ZaltalinAccount account = new ZaltalinAccount();
        // optInt yields 0 and optString yields "" when a key is absent, so a sparse reply still
        // produces a stored account.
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
