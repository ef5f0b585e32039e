/*
 * Links a Facebook access token to an account given by user name and password, then saves the
 * returned account locally. process reads result, token, u_id, nick, home and fb_access_token from
 * the reply. It stores a new account marked with the REGISTER login way and passes the raw reply
 * to the context's listener. A missing field makes the exception get logged and rethrown, so the
 * listener is not called.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.login;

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

public class BindFacebookUser extends ApiClient {
    public static final String API_TYPE = "/userCheck.php";
    private static final String TAG = BindFacebookUser.class.getSimpleName();

    private String userName;
    private String password;
    private String fbAccessToken;
    private ZaltalinAccountDao accountDao;
    private String token;

    public BindFacebookUser(Context context, String userName, String password, String fbAccessToken) {
        super(context);
        this.userName = userName;
        this.password = password;
        this.fbAccessToken = fbAccessToken;
    }

    @Override
    protected JSONObject generate(String... data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        json.put("user", userName);
        // The password is sent under the key passwd.
        json.put("passwd", password);
        json.put("fb_access_token", fbAccessToken);
        return json;
    }

    @Override
    protected void process(JSONObject json) throws JSONException {
        // The DAO is created on each process call, using the context held by ApiClient.
        accountDao = new ZaltalinAccountDao(context);

        try {
            // getString and getInt throw JSONException when a key is missing. That ends processing
            // before the account is saved.
            String result = json.getString("result");
            JSONObject jsonResponse = new JSONObject();
            jsonResponse.put("result", result);

            token = json.getString("token");
            ZaltalinAccount zaltalinAccount = new ZaltalinAccount();
            zaltalinAccount.setuId(json.getInt("u_id"));
            zaltalinAccount.setToken(token);
            zaltalinAccount.setNick(json.getString("nick"));
            zaltalinAccount.setHome(json.getString("home"));
            zaltalinAccount.setFbAccessToken(json.getString("fb_access_token"));
            // The login way is stored as the string form of its status code.
            zaltalinAccount.setLoginWay(String.valueOf(LoginWay.REGISTER.getStatusCode()));

            // A database error is logged and swallowed, so the listener is still notified even
            // though no account was saved.
            try {
                accountDao.createNewAccount(zaltalinAccount);
            } catch (SQLException e) {
                AppLog.e(TAG, "db error", e);
            }
            jsonResponse.put("token", token);
            ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, json);
        } catch (Exception e) {
            AppLog.e(TAG, "", e);
            // The exception is rethrown after logging so the caller of process sees the failure.
            throw e;
        }
    }
}
