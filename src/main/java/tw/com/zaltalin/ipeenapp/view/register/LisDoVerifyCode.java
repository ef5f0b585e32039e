/*
 * Handles the submit click on the verification-code screen. It reads the typed code and checks its
 * format. If the code passes, it shows the loading indicator and runs CheckRegisterVerifyCode for
 * the mobile number given at construction and the activity's selected country. A code rejected by
 * verifyCodeCheckFormat shows an error dialog.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.CheckRegisterVerifyCode;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisDoVerifyCode extends BaseListener {
    private static final String TAG = LisDoVerifyCode.class.getSimpleName();

    /**
     * Reassigned from the clicked view's context on each click; unlike the register listeners this
     * field is per instance, not static.
     */
    private ActVerifyCodeInput activity;
    private String registerMobileNumber;

    public LisDoVerifyCode(String mobileNumber)
    {
        registerMobileNumber = mobileNumber;
    }

    @Override
    public void onClick(View v) {
        activity = (ActVerifyCodeInput) v.getContext();
        EditText verifyCodeEditText = (EditText) activity.findViewById(R.id.verify_code_input);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // With a null stored number the click does nothing at all: no dialog and no command.
        if (registerMobileNumber != null) {
            String verifyCode = verifyCodeEditText.getText().toString();
            if (!SystemUtil.verifyCodeCheckFormat(verifyCode)) {
                // This dialog has no title, only the verify-code error message and an OK button.
                builder.setMessage(R.string.alter_dialog_verify_code_error);
                builder.setNeutralButton(R.string.alter_dialog_ok, null);
                builder.show();
            } else {
                try
                {
                    activity.showLoading();
                    CheckRegisterVerifyCode cmd = new CheckRegisterVerifyCode(activity, 1,
                            registerMobileNumber, verifyCode, activity.getSelectedCountryPhone());
                    cmd.execute("");
                }
                catch(Exception e)
                {
                    AppLog.e(TAG, e.toString());
                }
            }
        }
    }
}
