/*
 * Registers with a phone number, country prefix and verification code, optionally with an email.
 * It then replaces any signed-in account with the new one and returns its token to the hosting
 * context. generate chooses the login way, CELLPHONE or EMAIL when an email is given, and keeps it
 * on the instance. process reads that value, so generate must run on the same instance first. The
 * reply is mapped to an Account whose User supplies id, nickname and home.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.register;

import android.content.Context;
import android.database.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.MinevelTracker;
import tw.com.zaltalin.ipeenapp.biz.ProfileMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.model.constants.LoginWay;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.member.Account;
import tw.com.zaltalin.ipeenapp.vo.member.User;

/**
 * 透過手機號碼註冊愛評網帳號並登入
 */
public class RegisterAccountByPhoneAndLogin extends ApiClient {

    private static final String TAG = RegisterAccountByPhoneAndLogin.class.getSimpleName();

    public static final String API_TYPE = "member/register";

    private String phone;
    private String code;
    private String password;
    private String email;
    private LoginWay loginWay;
    private final CountryPhone countryPhone;

    public RegisterAccountByPhoneAndLogin(Context context, String phone, CountryPhone countryPhone, String code, String password, String email) {
        super(context);
        this.phone = phone;
        this.code = code;
        this.password = password;
        this.email = email;
        this.countryPhone = countryPhone;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api", API_TYPE);
        jsonObject.put("phone", phone);
        jsonObject.put("icp", countryPhone.getPrefixCNum());
        jsonObject.put("code", code);
        jsonObject.put("password", password);
        // CELLPHONE is the default; the email branch below overrides it, and process later stores
        // whichever value is left here.
        this.loginWay = LoginWay.CELLPHONE;

        //以email的型態註冊
        if (!SystemUtil.isEmpty(this.email)) {
            jsonObject.put("email", email);
            this.loginWay = LoginWay.EMAIL;
        }

        return jsonObject;
    }


    @Override
    protected void process(JSONObject results) {

        // A null reply is passed to the listener as a null token, and nothing is logged out or
        // stored.
        if (results == null) {
            ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, null);
            return;
        }

        ZaltalinAccountDao accountDao = new ZaltalinAccountDao(context);
        Account account = JsonConvertHelper.convertVO(results.toString(), Account.class);
        User user = account.getUser();

        ZaltalinAccount zaltalinAccount = new ZaltalinAccount();
        zaltalinAccount.setuId(Integer.valueOf(user.getUserId()));
        zaltalinAccount.setToken(account.getToken());
        zaltalinAccount.setNick(user.getNickName());
        zaltalinAccount.setHome(user.getHome());
        zaltalinAccount.setFbAccessToken(account.getFbAccessToken());
        zaltalinAccount.setLoginWay(String.valueOf(loginWay.getStatusCode()));
        try {
            // Only email sign-ups are reported to MinevelTracker, with the address; phone sign-ups
            // are not tracked.
            if (loginWay == LoginWay.EMAIL) {
                MinevelTracker.getInstance().trackLoginEmail(email);
            }
            // Logout runs before the new row is created, and both sit in one try block, so any
            // SQLException raised here is logged and the listener is still called with the token.
            ProfileMgr.logout(context, account.getToken()); // 先把前一個帳號登出
            accountDao.createNewAccount(zaltalinAccount);
        } catch (SQLException e) {
            AppLog.e(TAG, "db error", e);
        }
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, account.getToken());
    }
}
