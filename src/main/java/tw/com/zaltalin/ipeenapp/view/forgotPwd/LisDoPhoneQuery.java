/*
 * Click handler for the phone query button. It trims the typed number and checks it with
 * SystemUtil.mobileCheck against the country selected in ActPhoneQuery. A failed check shows an
 * error dialog; otherwise it shows the loading indicator and runs SendForgotVerifyCodeSMS, whose
 * outcome reaches ActPhoneQuery's callbacks.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.login.SendForgotVerifyCodeSMS;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisDoPhoneQuery extends BaseListener {

    private ActPhoneQuery activity;
    private static final String TAG = LisDoPhoneQuery.class.getSimpleName();

    @Override
    public void onClick(View v) {

        // The view's context must be an ActPhoneQuery, or the cast throws ClassCastException.
        activity = (ActPhoneQuery) v.getContext();
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

        EditText phoneText;
        phoneText = (EditText) activity.findViewById(R.id.query_phone);

        String query_phone = phoneText.getText() != null
                ? phoneText.getText().toString().trim()
                : null;

        // Short-circuit evaluation means mobileCheck runs only on non-empty text. Null, empty and
        // invalid numbers all share one error message.
        boolean mobileCheckFailed = query_phone == null || query_phone.equals("") ||  !SystemUtil.mobileCheck(query_phone, activity.getSelectedCountryPhone());

        if(mobileCheckFailed) {

            dialog.setTitle(R.string.error_tle);
            dialog.setMessage(R.string.query_phone_error);
            dialog.setNeutralButton(R.string.yes,null);
            dialog.show();

        } else{

            try{
                activity.showLoading();

                // The request uses the same country that validated the number above. If it throws,
                // the error is only logged.
                SendForgotVerifyCodeSMS cmd = new SendForgotVerifyCodeSMS(activity, 2, query_phone, activity.getSelectedCountryPhone());
                cmd.execute("");
            }catch(Exception err){
                AppLog.e(TAG,err.toString());
            }

        }
    }

}
