/*
 * Second step of the phone password reset. It takes the mobile number, country and remaining
 * countdown seconds from the intent extras that ActPhoneQuery sets, shows which number the code
 * went to, and runs a VerifyCodeCountDownTimer from that countdown. The reset button
 * (LisResetPassword) and the resend button (LisResentVerifyCode) send requests whose outcomes come
 * back through the listener callbacks. A successful reset returns RESULT_OK and finishes, and a
 * successful resend restarts the timer with the new countdown. The field countdown is shared
 * state, and each path that changes it calls newCountDownTimer next.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.utils.DateTimeUtil;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.register.VerifyCodeCountDownTimer;

public class ActPasswordSetting extends BaseActivity implements OnProcessCompletedListener {

    private static final String TAG = ActPasswordSetting.class.getSimpleName();

    /**
     * Extra keys, filled by ActPhoneQuery when it starts this activity.
     */
    public static final String PARAMS_MOBILENO                  = "mobileNo";
    public static final String PARAMS_COUNTDOWN                 = "countdown";
    public static final String PARAMS_SELECTEDCOUNTRYPHONE         = "selectedCountryPhone";

    private VerifyCodeCountDownTimer countDownTimer;

    private Button resetBtn;
    private Button resendBtn;
    private TextView timer;
    private TextView codeDesc;
    private ActPasswordSetting activity;

    private CountryPhone selectedCountryPhone;

    private int countdown;
    /**
     * Stays null only when the intent has no extras at all; a missing or empty number inside
     * present extras becomes "".
     */
    private String mobileNumber = null;     //telNumber
    /**
     * Cancels any running timer before replacing it, so a resend never leaves two timers ticking.
     * The duration is countdown seconds converted to milliseconds with one-second ticks; for
     * example, countdown 120 gives 120000 ms, or 120 ticks. The timeout callback is empty, so
     * expiry triggers nothing from this class.
     */
    private void newCountDownTimer() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new VerifyCodeCountDownTimer(this, countdown * 1000,
                1000L, new VerifyCodeCountDownTimer.TimeOutCallback() {
            @Override
            public void redirectTo() {
            }
        });

        countDownTimer.start();
    }

    public CountryPhone getSelectedCountryPhone() {
        return selectedCountryPhone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_password_setting);
        activity = this;

        Bundle bundle = getIntent().getExtras();

        // Without extras, countdown stays 0 and selectedCountryPhone stays null.
        if (bundle != null) {
            mobileNumber = bundle.getString(PARAMS_MOBILENO);
            mobileNumber = SystemUtil.isEmpty(mobileNumber)
                    ? "" : mobileNumber;

            selectedCountryPhone = (CountryPhone) bundle.getSerializable(PARAMS_SELECTEDCOUNTRYPHONE);
            countdown = bundle.getInt(PARAMS_COUNTDOWN);
        }

        resetBtn = (Button) findViewById(R.id.reset_btn);
        timer = (TextView) findViewById(R.id.password_setting_countdown);
        codeDesc = (TextView) findViewById(R.id.password_setting_code_desc);
        resendBtn = (Button) findViewById(R.id.resend_btn);

        if (mobileNumber != null) {
            String phoneStr = mobileNumber;
            // TWN numbers are shown as typed. Other countries are shown as getPrefixCNum, a
            // hyphen, then the number. With no country, the bare number is used.
            if (selectedCountryPhone != null) {
                phoneStr = selectedCountryPhone == CountryPhone.TWN ?
                        mobileNumber : selectedCountryPhone.getPrefixCNum() + "-" + mobileNumber;
            }

            codeDesc.setText(getResources().getString(R.string.register_code_desc, phoneStr));
        }

        // The label shows the starting countdown at once; later updates come from the timer.
        String formatTime = DateTimeUtil.processTime(countdown);
        timer.setText(formatTime);

        newCountDownTimer();

        // Both listeners get the number captured here from the intent.
        resetBtn.setOnClickListener(new LisResetPassword(mobileNumber));
        resendBtn.setOnClickListener(new LisResentVerifyCode(mobileNumber));
    }

    @Override
    public void onProcessCompleted(String apiName, Object result) {

        try{
            if(apiName.equals("member/resetPassword")){

                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.putExtras(bundle);

                // The extras bundle is empty; ActPhoneQuery only checks the result code.
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            } else if (apiName.equals("member/sendVerificationCode")){
                // For a resend, the result is the new countdown in seconds as an Integer, and the
                // timer restarts from it.
                countdown = (Integer) result;

                newCountDownTimer();
            }
        }
        finally
        {
            closeLoading();
        }

    }

    @Override
    public void onProcessError(String apiName, int errorCode, String errorMsg, JSONObject json) {

        // One builder serves both failure branches below.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        try{
            if(apiName.equals("member/resetPassword")){

                dialog.setTitle(R.string.error_tle);
                dialog.setMessage(R.string.register_resetPassword_failed);
                dialog.setNeutralButton(R.string.yes,null);
                // A non-empty server message replaces the generic failure text.
                if (!SystemUtil.isEmpty(errorMsg)) {
                    dialog.setMessage(errorMsg);
                }
                dialog.show();

            } else if(apiName.equals("member/sendVerificationCode")){
                // Error 521 on a resend returns with no dialog and no timer change; the finally
                // still closes loading.
                if(errorCode == 521){
                    return;
                }

                dialog.setTitle(R.string.error_tle);
                dialog.setMessage(R.string.register_resetPassword_failed);
                dialog.setNeutralButton(R.string.yes,null);

                // When the error payload is present, the timer restarts from its countdown. optInt
                // yields 0 if the key is absent, so the timer then restarts at zero.
                if (json != null) {
                    countdown = json.optInt("countdown");
                    newCountDownTimer();
                }

                // Message precedence: the generic text first, then errorMsg if it is non-empty,
                // then code 2 overrides both.
                if (!SystemUtil.isEmpty(errorMsg)) {
                    dialog.setMessage(errorMsg);
                }
                switch (errorCode) {
                    case 2:
                        dialog.setMessage(R.string.verify_code_error);
                        break;
                    // Code 1 builds a two-button dialog. Its negative button returns
                    // RESULT_CANCELED and finishes. The case shows the dialog itself and returns
                    // early, so the general show below is skipped.
                    case 1:
                        dialog.setTitle(R.string.error_tle)
                            .setMessage(R.string.mobile_register_mobile_used)
                            .setPositiveButton(2131165962, null)
                            .setNegativeButton(2131165919,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    activity.setResult(RESULT_CANCELED);
                                    activity.finish();
                                }
                            });
                        dialog.show();
                        return;
                }

                dialog.show();
            } else {
                // Any other API name goes to BaseActivity; loading is still closed.
                super.onProcessError(apiName, errorCode, errorMsg, json);
            }
        }
        finally
        {
            closeLoading();
        }
    }

}
