/*
 * Handles the submit click on the phone registration screen. It checks the mobile number against
 * the selected country and requires the terms checkbox before requesting an SMS verification code.
 * An empty number, or one that SystemUtil.mobileCheck rejects for the country, shows a
 * wrong-cellphone dialog. An unchecked box shows the agree-policy dialog. Otherwise the loading
 * indicator is shown and SendVerifyCodeSMS runs with the constant 1, the number and the country.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.SendVerifyCodeSMS;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisDoRegister extends BaseListener {

    private static final String TAG = "LisDoRegister";
    /**
     * Static and reassigned on every click from the view's context.
     */
    private static ActRegisterPhone activity;

    @Override
    public void onClick(View view) {
        activity = (ActRegisterPhone)view.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        EditText mobileNumberET = (EditText)activity.findViewById(R.id.mobile);
        CheckBox isReadCheck = (CheckBox) activity.findViewById(R.id.checkReaded);

        // A null Editable becomes a null number, which the isEmpty test below catches.
        String mobileNumber = (mobileNumberET.getText() != null) ? mobileNumberET.getText().toString() : null;

        // The ternary short-circuits, so mobileCheck is never called with an empty or null number.
        if (SystemUtil.isEmpty(mobileNumber) ? true : !SystemUtil.mobileCheck(mobileNumber, activity.getSelectedCountryPhone()))
        {
            builder.setTitle(R.string.alter_dialog_warning);
            builder.setMessage(R.string.alter_dialog_wrong_cellphone);
            builder.setNeutralButton(R.string.alter_dialog_ok, null);
            builder.show();
        }
        else
        {
            // The checkbox is consulted only after the number is valid, so a bad number's dialog
            // takes priority over the terms dialog.
            if (isReadCheck.isChecked())
            {
                try
                {
                    activity.showLoading();
                    SendVerifyCodeSMS cmd = new SendVerifyCodeSMS(activity, 1, mobileNumber, activity.getSelectedCountryPhone());
                    cmd.execute("");
                }
                catch(Exception e)
                {
                    AppLog.e(TAG, e.toString());
                }
            }
            else
            {
                builder.setTitle(R.string.alter_dialog_warning);
                builder.setMessage(R.string.alter_dialog_agree_policy);
                builder.setNeutralButton(R.string.alter_dialog_ok, null);
                builder.show();
            }
        }
    }
}
