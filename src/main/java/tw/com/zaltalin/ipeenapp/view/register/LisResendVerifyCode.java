/*
 * Re-sends the SMS verification code when clicked. It uses the mobile number and country fixed at
 * construction and reads no field from the screen. If the number is null nothing happens.
 * Otherwise the loading indicator is shown and SendVerifyCodeSMS runs with the same argument
 * pattern LisDoRegister uses, and any exception is only logged.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.view.View;

import tw.com.zaltalin.ipeenapp.biz.cmd.register.SendVerifyCodeSMS;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisResendVerifyCode extends BaseListener{

    private static final String TAG = "LisResendVerifyCode";
    private ActVerifyCodeInput activity;
    private String registerMobileNumber;
    /**
     * Fixed at construction, whereas LisDoRegister reads the country from the activity at click
     * time.
     */
    private final CountryPhone mCountryPhone;

    public LisResendVerifyCode(String mobileNumber, CountryPhone countryPhone)
    {
        registerMobileNumber = mobileNumber;
        mCountryPhone = countryPhone;
    }

    @Override
    public void onClick(View view) {
        activity = (ActVerifyCodeInput) view.getContext();
        if (registerMobileNumber != null)
        {
            try
            {
                activity.showLoading();
                SendVerifyCodeSMS cmd = new SendVerifyCodeSMS(activity, 1, registerMobileNumber, mCountryPhone);
                cmd.execute("");
            }
            catch(Exception e)
            {
                AppLog.e(TAG, e.toString());
            }
        }
    }
}
