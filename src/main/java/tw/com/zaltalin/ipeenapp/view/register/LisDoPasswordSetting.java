/*
 * Handles the submit click on the password-setting screen: it checks the password and its
 * confirmation, then reads the optional email and picks the next step. The checks run in order
 * (both fields non-empty, password format, then match), and each failure shows a warning dialog. A
 * non-empty, well-formed email shows the loading indicator and starts CheckEmailBind. A non-empty
 * malformed email shows a format error. An empty email goes straight to the activity's
 * doRegistPhone.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.CheckEmailBind;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisDoPasswordSetting extends BaseListener{

    private static final String TAG = "LisDoPasswordSetting";
    /**
     * Static, and reassigned from the clicked view's context at the start of each click, so all
     * instances share the activity of the latest click.
     */
    private static ActPasswordSetting activity;
    /**
     * Overwritten on every click, even when the later checks fail, so it holds the password from
     * the latest submission.
     */
    public String passwordStr;
    /**
     * Set only once the password checks pass. When an earlier check fails it keeps its previous
     * value, which is null before the first successful pass.
     */
    public String emailStr;
    private String mobileNumber;
    private String verifyCode;
    private int requestCode;

    public LisDoPasswordSetting(String mobileNumber, String verifyCode, int requestCode)
    {
        this.mobileNumber = mobileNumber;
        this.verifyCode = verifyCode;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the view to belong to an ActPasswordSetting; otherwise a
        // ClassCastException is thrown.
        activity = (ActPasswordSetting)view.getContext();
        EditText passwordEdit = (EditText)activity.findViewById(R.id.password);
        EditText passwordConfirmEdit = (EditText)activity.findViewById(R.id.set_repassword);
        EditText emailEdit = (EditText)activity.findViewById(R.id.email);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        passwordStr = (passwordEdit.getText() == null) ? "" : passwordEdit.getText().toString();
        String passwordConfirmStr = (passwordConfirmEdit.getText() == null)
                ? "" : passwordConfirmEdit.getText().toString();

        // If either field is empty, the user sees the same password-format message as for a badly
        // formed password.
        if (!passwordStr.equals("") && !passwordConfirmStr.equals(""))
        {
            if (SystemUtil.passwordCheckFormat(passwordStr)) {
                if (passwordStr.equals(passwordConfirmStr)) {
                    // The email is read only after the password checks succeed, so an email field
                    // is never looked at while the password is invalid.
                    emailStr = (emailEdit.getText() == null) ? "" : emailEdit.getText().toString();

                    if(!emailStr.equals("")) {
                        if(SystemUtil.emailCheckFormat(emailStr)){
                            try
                            {
                                // The loading indicator is shown before the command is built. If
                                // construction or execute throws, the exception is only logged.
                                activity.showLoading();
                                CheckEmailBind emailCmd = new CheckEmailBind(activity, emailStr);
                                emailCmd.execute("");
                            }
                            catch(Exception e)
                            {
                                AppLog.e(TAG, e.toString());
                            }
                        } else{
                            builder.setTitle(R.string.alter_dialog_warning);
                            builder.setMessage(R.string.alter_dialog_email_format_error);
                            builder.setNeutralButton(R.string.alter_dialog_ok, null);
                            builder.show();
                        }
                    } else{
                        // An empty email skips the email check and dialogs entirely and hands
                        // control to the activity's phone registration.
                        activity.doRegistPhone();
                    }
                } else {
                    builder.setTitle(R.string.alter_dialog_warning);
                    builder.setMessage(R.string.alter_dialog_password_not_match);
                    builder.setNeutralButton(R.string.alter_dialog_ok, null);
                    builder.show();
                }
            } else {
                builder.setTitle(R.string.alter_dialog_warning);
                builder.setMessage(R.string.alter_dialog_password_format_error);
                builder.setNeutralButton(R.string.alter_dialog_ok, null);
                builder.show();
            }
        }
        else
        {
            builder.setTitle(R.string.alter_dialog_warning);
            builder.setMessage(R.string.alter_dialog_password_format_error);
            builder.setNeutralButton(R.string.alter_dialog_ok, null);
            builder.show();
        }
    }
}
