/*
 * Logs in with an account and password plus the country phone prefix. It stores the returned user
 * as a local account tagged with the chosen login way and passes the token to the context's
 * listener. Email logins are also sent to the tracker before the account is saved.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.login;

import android.content.Context;
import android.database.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.MinevelTracker;
import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.model.constants.LoginWay;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class DoGeneralLogin extends ApiClient {
    public static final String API_TYPE = "member/login";
    private static final String TAG = DoGeneralLogin.class.getSimpleName();

    private String account;
    private String password;
    private LoginWay loginWay;
    private ZaltalinAccountDao accountDao;
    private final CountryPhone countryPhone;

    public DoGeneralLogin(Context context, String account, String password, LoginWay loginWay, CountryPhone countryPhone) {
        super(context);
        this.account = account;
        this.password = password;
        this.loginWay = loginWay;
        this.countryPhone = countryPhone;
    }

    @Override
    protected JSONObject generate(String... data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        json.put("account", account);
        json.put("password", password);
        // countryPhone must be non-null; its prefix goes out as icp.
        json.put("icp", countryPhone.getPrefixCNum());
        return json;
    }

    @Override
    public void process(JSONObject json) throws JSONException {
        accountDao = new ZaltalinAccountDao(context);

        // token and fbAccessToken come from the top level of the reply, while the user fields come
        // from the nested user object.
        String token = json.getString("token");
        JSONObject userObj = json.getJSONObject("user");
        ZaltalinAccount zaltalinAccount = new ZaltalinAccount();
        // optString returns an empty string when userId is missing. Integer.valueOf then throws
        // NumberFormatException, which is not a JSONException and escapes process.
        zaltalinAccount.setuId(Integer.valueOf(userObj.optString("userId")));
        zaltalinAccount.setToken(token);
        zaltalinAccount.setNick(userObj.getString("nickName"));
        zaltalinAccount.setHome(userObj.getString("home"));
        zaltalinAccount.setFbAccessToken(json.getString("fbAccessToken"));
        zaltalinAccount.setLoginWay(String.valueOf(loginWay.getStatusCode()));
        try {
            // Only EMAIL logins report the account to the tracker.
            if (loginWay == LoginWay.EMAIL) {
                MinevelTracker tracker = MinevelTracker.getInstance();
                tracker.trackLoginEmail(account);
            }

            // Only SQLException is caught here. The listener runs after either a successful save
            // or a logged database error.
            accountDao.createNewAccount(zaltalinAccount);
        } catch (SQLException e) {
            AppLog.e(TAG, "db error", e);
        }
        ((OnProcessCompletedListener)context).onProcessCompleted(API_TYPE, token);
    }
}
