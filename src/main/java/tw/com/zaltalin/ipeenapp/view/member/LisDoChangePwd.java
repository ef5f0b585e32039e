/*
 * Handles the password change button on ActChangePwd. It reads the old, new and confirm fields,
 * then checks in turn that the required fields are filled, that the new password passes
 * SystemUtil.passwordCheckFormat and that it matches the confirmation, before
 * ProfileMgr.updatePassword is called. Each failed check shows its own warning dialog and stops
 * there. With isFirstSet the old password is not required and is sent as an empty string.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.ProfileMgr;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisDoChangePwd extends BaseListener {
    private boolean isFirstSet;

    public LisDoChangePwd(final boolean isFirstSet) {
        this.isFirstSet = isFirstSet;
    }

    @Override
    public void onClick(final View v) {
        String newPwd;
        String confirmPwd;
        String oldPwd;

        // The view's context must be ActChangePwd, which supplies the token, the device id and the
        // three fields.
        final ActChangePwd doContext = (ActChangePwd) v.getContext();
        final String sToken = doContext.getToken();
        final String deviceId = doContext.getDeviceId_2();
        final EditText oldPwdView = ((EditText) doContext
                .findViewById(R.id.content_form_et_old_pwd));
        final EditText newPwdView = ((EditText) doContext
                .findViewById(R.id.content_form_et_new_pwd));
        final EditText confirmPwdView = ((EditText) doContext
                .findViewById(R.id.content_form_et_confirm_pwd));

        // A null Editable counts as empty, so the emptiness checks below never see null.
        oldPwd = oldPwdView.getText() == null ? "" : oldPwdView.getText()
                .toString();

        newPwd = newPwdView.getText() == null ? "" : newPwdView.getText()
                .toString();

        confirmPwd = confirmPwdView.getText() == null ? "" : confirmPwdView
                .getText().toString();

        boolean inputCheck = false;

        final AlertDialog.Builder dlgErr = new AlertDialog.Builder(doContext);

        // On a first set only the new and confirm fields must be filled.
        if (isFirstSet) {
            inputCheck = (!newPwd.equals("")) && (!confirmPwd.equals(""));
            oldPwd = ""; // 如果是第一次設定則將old傳空字串
        } else {
            inputCheck = (!oldPwd.equals("") && (!newPwd.equals("")) && (!confirmPwd
                    .equals("")));
        }

        // 判斷password欄位不能為空
        if (!inputCheck) {
            dlgErr.setTitle(R.string.warning_title_message);
            dlgErr.setMessage(R.string.context_message_01);
            dlgErr.setNeutralButton(R.string.close_hint, null);
            dlgErr.show();
            return;
        }
        // 密碼驗證
        if (SystemUtil.passwordCheckFormat(newPwd)) {
            // 密碼確認
            if (newPwd.equals(confirmPwd)) {
                // 修改密碼
                ProfileMgr.updatePassword(doContext, sToken, oldPwd, newPwd,
                        deviceId);
            } else {
                dlgErr.setTitle(R.string.warning_title_message);
                dlgErr.setMessage(R.string.error_message_02);
                dlgErr.setNeutralButton(R.string.close_hint, null);
                dlgErr.show();
            }
        } else {
            dlgErr.setTitle(R.string.warning_title_message);
            dlgErr.setMessage(R.string.error_message_03);
            dlgErr.setNeutralButton(R.string.close_hint, null);
            dlgErr.show();
        }

    }
}
