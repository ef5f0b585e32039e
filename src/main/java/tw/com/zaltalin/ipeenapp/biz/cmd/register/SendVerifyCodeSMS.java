/*
 * Requests that a verification code be sent by SMS to a phone number, with its country prefix and
 * a type value. It then passes the countdown value from the reply to the hosting context as an
 * int.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.register;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;

public class SendVerifyCodeSMS extends ApiClient {

    private static final String TAG = SendVerifyCodeSMS.class.getSimpleName();

    public static final String API_TYPE = "member/sendVerificationCode";

    private String mobileNo;
    private int type;
    private ZaltalinConfigDao configDao;
    /**
     * Its prefix is read in generate, so it must be non-null by the time the request is built.
     */
    private final CountryPhone mCountryPhone;

    public SendVerifyCodeSMS(Context context, int type, String mobileNo, CountryPhone mCountryPhone) {
        super(context);
        this.type = type;
        this.mobileNo = mobileNo;
        this.mCountryPhone = mCountryPhone;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api", API_TYPE);
        jsonObject.put("type", type);
        jsonObject.put("phone", mobileNo);
        jsonObject.put("icp", mCountryPhone.getPrefixCNum());

        return jsonObject;
    }


    @Override
    protected void process(JSONObject  results) {
        // optInt returns 0 when "countdown" is missing or cannot be read as a number, so the
        // listener receives 0 rather than an error.
        int countDown = results.optInt("countdown");
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, countDown);
    }
}
