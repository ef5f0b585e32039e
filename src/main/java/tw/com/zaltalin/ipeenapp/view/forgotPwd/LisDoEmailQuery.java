/*
 * Click handler for the email query button. It reads the address field and shows an error dialog
 * for empty or badly formatted input. Otherwise it shows the loading indicator and runs
 * SendForgotPasswordEmail, whose outcome reaches ActEmailQuery's callbacks, which close the
 * loading indicator.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.login.SendForgotPasswordEmail;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisDoEmailQuery extends BaseListener {

    private ActEmailQuery activity;
    private static final String TAG = "LisDoEmailQuery";

    @Override
    public void onClick(View v) {
        // The view's context must be an ActEmailQuery; attaching this listener in another activity
        // throws ClassCastException.
        activity = (ActEmailQuery) v.getContext();
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

        EditText emailText = (EditText) activity.findViewById(R.id.query_input);

        String query_input = emailText.getText() != null ?
                emailText.getText().toString().trim()
                : null;

        // Null, empty and whitespace-only input (trimmed to "") all get the empty-input dialog;
        // only non-empty text reaches the format check.
        if( query_input != null && !query_input.equals("") ){

            if( SystemUtil.emailCheckFormat(query_input) ){

                try{
                    activity.showLoading();
                    SendForgotPasswordEmail cmd = new SendForgotPasswordEmail(activity, query_input);
                    cmd.execute("");
                }catch(Exception err){
                    AppLog.e(TAG,err.toString());
                }

            } else{
                dialog.setTitle(R.string.error_tle);
                dialog.setMessage(R.string.register_register_email_error_string);
                dialog.setNeutralButton(R.string.yes,null);
                dialog.show();
            }



        } else {
            dialog.setTitle(R.string.error_tle);
            dialog.setMessage(R.string.query_input_empty);
            dialog.setNeutralButton(R.string.yes,null);
            dialog.show();
        }

    }
}
