/*
 * Resets the password for a phone number by sending the new password, the verification code and
 * the country phone prefix, together with a fixed check field. Any reply that reaches process is
 * reported to the context's listener as true.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;

/**
 * ResetPassword api.
 */
public class ResetPassword extends ApiClient {
    public static final String API_TYPE = "member/resetPassword";
    private static final String TAG = ResetPassword.class.getSimpleName();

    private String mobileNo;
    private String password;
    private String verifyCode;
    private final CountryPhone mCountryPhone;

    public ResetPassword(Context context, String mobileNo, String password, String verifyCode, CountryPhone countryPhone) {
        super(context);
        this.mobileNo = mobileNo;
        this.password = password;
        this.verifyCode = verifyCode;
        this.mCountryPhone = countryPhone;
    }

    @Override
    protected JSONObject generate(String... data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        // The same constant check value is sent by SendForgotPasswordEmail.
        json.put("__zaltalin_check__", "12345678901234567890123456789012");
        json.put("phone", mobileNo);
        json.put("code", verifyCode);
        json.put("password", password);
        // mCountryPhone must be non-null; its prefix goes out as icp.
        json.put("icp", mCountryPhone.getPrefixCNum());
        return json;
    }

    /**
     * The reply body is not read; reaching process counts as success.
     */
    @Override
    public void process(JSONObject json) {
        ((OnProcessCompletedListener)context).onProcessCompleted(API_TYPE, true);
    }
}
