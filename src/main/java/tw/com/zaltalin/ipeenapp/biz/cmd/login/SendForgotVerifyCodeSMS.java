/*
 * Requests a verification code by SMS for a phone number and a code type, with the country prefix
 * sent as icp. It passes the server's countdown value to the context's listener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;

public class SendForgotVerifyCodeSMS extends ApiClient {
    public static final String API_TYPE = "member/sendVerificationCode";
    private static final String TAG = SendForgotVerifyCodeSMS.class.getSimpleName();
    private String mobileNo;
    private int type;
    private ZaltalinConfigDao configDao;
    private final CountryPhone mCountryPhone;

    /**
     * @param context     Context
     * @param type        verification code type
     * @param mobileNo    mobile number
     * @param countryCode country code
     */
    public SendForgotVerifyCodeSMS(Context context, int type, String mobileNo, CountryPhone countryCode) {
        super(context);
        this.type = type;
        this.mobileNo = mobileNo;
        this.mCountryPhone = countryCode;
    }

    @Override
    protected JSONObject generate(String... data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        // type is sent unchanged as an int, so its meaning depends on the value chosen by the
        // caller.
        json.put("type", type);
        json.put("phone", mobileNo);
        // mCountryPhone must be non-null, or generate throws NullPointerException.
        json.put("icp", mCountryPhone.getPrefixCNum());
        return json;
    }

    @Override
    protected void process(JSONObject json) {
        // optInt gives 0 when countdown is missing or not numeric, so the listener always receives
        // an int.
        int countdown = json.optInt("countdown");
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, countdown);
    }
}
