/*
 * Submits an SMS verification code for checking, together with the phone number, its country
 * prefix and a type value. Whenever a reply is handled it reports true to the hosting context. The
 * request carries no token, and the country entry supplies the prefix sent as "icp".
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.register;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;

public class CheckRegisterVerifyCode extends ApiClient {

    private static final String TAG = CheckRegisterVerifyCode.class.getSimpleName();

    public static final String API_TYPE = "member/checkVerificationCode";

    private int type;
    private String mobileNo;
    private String verifyCode;
    /**
     * Read only in generate; a null value makes generate throw NullPointerException when the
     * prefix is fetched.
     */
    private final CountryPhone countryPhone;

    public CheckRegisterVerifyCode(Context context, int type, String mobileNo, String verifyCode, CountryPhone countryPhone) {
        super(context);
        this.type = type;
        this.mobileNo = mobileNo;
        this.verifyCode = verifyCode;
        this.countryPhone = countryPhone;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api", API_TYPE);
        jsonObject.put("type", type);
        jsonObject.put("phone", mobileNo);
        jsonObject.put("icp", countryPhone.getPrefixCNum());
        jsonObject.put("code", verifyCode);

        return jsonObject;
    }


    /**
     * The reply's content is not read, so reaching process is itself the success signal passed to
     * the listener under API_TYPE.
     */
    @Override
    protected void process(JSONObject  results) {
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, true);
    }
}
