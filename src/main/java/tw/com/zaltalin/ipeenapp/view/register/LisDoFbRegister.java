/*
 * Handles the submit click on the Facebook registration screen: it reads the password,
 * confirmation and email fields, checks them and starts one of two background commands. The checks
 * run in a fixed order: password presence and format, then the match, then the activity's terms
 * flag. Each failed check shows a warning dialog and stops. A well-formed email starts
 * CheckEmailBind and the handler returns. Otherwise, or if starting that command throws,
 * RegisterAccountByFacebook runs with the stored token, password, email, device id and app
 * version.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.CheckEmailBind;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.RegisterAccountByFacebook;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisDoFbRegister extends BaseListener {
    private static final String TAG = "LisDoFbRegister";
    /**
     * Reassigned from the clicked view's context at the start of every click, and static, so all
     * instances share whichever activity hosted the latest click.
     */
    private static ActRegisterFacebook activity;
    private String emailStr;
    private String passwordStr;
    /**
     * Fixed at construction and passed unchanged to RegisterAccountByFacebook.
     */
    private String fbAccessToken;

    public LisDoFbRegister(String token){
        fbAccessToken = token;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the clicked view to live in an ActRegisterFacebook; any other context
        // throws ClassCastException before any check runs.
        activity = (ActRegisterFacebook) view.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        EditText passwordEdit = (EditText) activity.findViewById(R.id.password);
        EditText passwordConfirmEdit = (EditText) activity.findViewById(R.id.set_repassword);
        EditText emailEdit = (EditText) activity.findViewById(R.id.email);

        // A null Editable is treated as empty text, so the equals checks below never see null.
        passwordStr = (passwordEdit.getText() == null) ? "" : passwordEdit.getText().toString();
        String passwordConfirmStr = (passwordConfirmEdit.getText() == null)
                ? "" : passwordConfirmEdit.getText().toString();
        emailStr = (emailEdit.getText() == null) ?
                "" : emailEdit.getText().toString();

        // An empty password, an empty confirmation and a password rejected by passwordCheckFormat
        // all fall to the same format-error dialog in the else branch.
        if (!passwordStr.equals("") &&
                !passwordConfirmStr.equals("") &&
                SystemUtil.passwordCheckFormat(passwordStr)) {
            // This runs only after the format check has passed, so the mismatch message appears
            // only for a well-formed password.
            if (!passwordStr.equals(passwordConfirmStr)) {
                builder.setTitle(R.string.alter_dialog_warning);
                builder.setMessage(R.string.alter_dialog_password_not_match);
                builder.setNeutralButton(R.string.alter_dialog_ok, null);
                builder.show();
            } else if(!activity.isAgreeTerms) {
                builder.setTitle(R.string.alter_dialog_warning);
                builder.setMessage(R.string.alter_dialog_agree_policy);
                builder.setNeutralButton(R.string.alter_dialog_ok, null);
                builder.show();
            } else {
                if (!emailStr.equals("") && SystemUtil.emailCheckFormat(emailStr)) {
                    try {
                        activity.showLoading();
                        CheckEmailBind emailCmd = new CheckEmailBind(activity, emailStr);
                        emailCmd.execute("");
                        // Returning here skips the direct registration below, so only one command
                        // is started per click.
                        return;
                    } catch (Exception e) {
                        AppLog.e(TAG, e.toString());
                    }
                }
                // Register directly when no valid email was given or the email check could not start
                try {
                    // The version name is looked up on every attempt. A lookup failure lands in
                    // the catch, where it is only logged, and no registration is sent.
                    String versionName = activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionName;
                    RegisterAccountByFacebook cmd = new RegisterAccountByFacebook(activity, fbAccessToken,
                            LisDoFbRegister.this.passwordStr, emailStr, activity.getDeviceId_2(), versionName);
                    cmd.execute("");
                } catch (Exception e) {
                    AppLog.e(TAG, e.toString());
                }
            }
        } else {
            builder.setTitle(R.string.alter_dialog_warning);
            builder.setMessage(R.string.alter_dialog_password_format_error);
            builder.setNeutralButton(R.string.alter_dialog_ok, null);
            builder.show();
        }
    }
}
