/*
 * Logs in with a Facebook access token, saves the returned account locally with the FACEBOOK login
 * way and hands the new token to the context's listener. A missing reply field throws
 * JSONException out of process before anything is saved or reported.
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

public class DoFacebookLogin extends ApiClient {
    public static final String API_TYPE = "/login.php";
    private static final String TAG = DoFacebookLogin.class.getSimpleName();
    private String fbAccessToken;
    private ZaltalinAccountDao accountDao;
    private String token;

    public DoFacebookLogin(Context context, String fbAccessToken) {
        super(context);
        this.fbAccessToken = fbAccessToken;
    }

    @Override
    protected JSONObject generate(String... data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        json.put("fb_access_token", fbAccessToken);
        return json;
    }

    @Override
    public void process(JSONObject json) throws JSONException {
        accountDao = new ZaltalinAccountDao(context);

        // Throws if the response carries no result
        json.getString("result");

        // The token is kept in a field as well as passed to the listener.
        token = json.getString("token");
        ZaltalinAccount zaltalinAccount = new ZaltalinAccount();
        // u_id must be numeric, since getInt throws JSONException otherwise.
        zaltalinAccount.setuId(json.getInt("u_id"));
        zaltalinAccount.setToken(token);
        zaltalinAccount.setNick(json.getString("nick"));
        zaltalinAccount.setHome(json.getString("home"));
        zaltalinAccount.setFbAccessToken(json.getString("fb_access_token"));
        zaltalinAccount.setLoginWay(String.valueOf(LoginWay.FACEBOOK.getStatusCode()));

        // A database failure only logs, and the listener still receives the token.
        try {
            accountDao.createNewAccount(zaltalinAccount);
        } catch (SQLException e) {
            AppLog.e(TAG, "db error", e);
        }
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, token);
    }
}
