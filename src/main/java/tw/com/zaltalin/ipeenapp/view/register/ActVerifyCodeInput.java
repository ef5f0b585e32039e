/*
 * Verification-code step: reads the mobile number, countdown and country from intent extras, shows
 * the number and starts a countdown timer. Command results arrive through onProcessCompleted and
 * onProcessError keyed by API name. A successful check opens ActPasswordSetting with the number,
 * country and entered code. A resend, or a resend error carrying JSON, restarts the timer from the
 * server's countdown. Result codes RESULT_OK and 2 from the password screen are passed to this
 * screen's caller; choosing another mobile finishes with RESULT_CANCELED and "existMobile".
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.utils.DateTimeUtil;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

/**
 * 手機驗證
 *
 */
public class ActVerifyCodeInput extends BaseActivity implements
		OnProcessCompletedListener {
	private static final String TAG = ActVerifyCodeInput.class.getSimpleName();

    private static final int REQUEST_CODE_VERIFY_CODE = 1;

	public static final String PARAMS_MOBILENO = "mobileNo";
	/**
	 * ActRegisterPhone writes this key through the same constant, so the value itself only has to
	 * stay consistent here.
	 */
	public static final String PARAMS_SELECTEDCOUNTRYPHONE = "seletedCountryPhone";
	public static final String PARAMS_COUNTDOWN = "countdown";

	private ActVerifyCodeInput activity;

	private Button stepNextBtn;
	private Button resendBtn;
	private TextView description;
	private TextView timer;
	private EditText codeInput;

	private CountryPhone mSelectedCountryPhone;

	/**
	 * Only one timer is kept; newCountDownTimer cancels the previous one before replacing it.
	 */
	protected VerifyCodeCountDownTimer countDownTimer;

	String registerMobileNumber;
	/**
	 * Seconds remaining; stays 0 when the intent has no extras.
	 */
	private int countdown;

	/**
	 * Cancelling first avoids two timers updating the screen at once. For example, countdown 60
	 * gives a 60000 ms timer ticking every 1000 ms; the timeout callback passed here does nothing.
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
		return mSelectedCountryPhone;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case REQUEST_CODE_VERIFY_CODE:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, data);
				finish();
			} else if (resultCode == 2) {
				// Result code 2 is forwarded as well; any other code, such as a cancel, leaves
				// this screen open.
				setResult(2, data);
				finish();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_verify_code);
		activity = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing number becomes "" so the description text never shows null.
			registerMobileNumber = extras.getString(PARAMS_MOBILENO) != null ? extras
					.getString(PARAMS_MOBILENO) : "";
			// Bundle.getInt returns 0 when the key is absent.
			countdown = extras.getInt(PARAMS_COUNTDOWN);
			mSelectedCountryPhone = (CountryPhone) extras
					.getSerializable(PARAMS_SELECTEDCOUNTRYPHONE);
		}

		description = (TextView) this.findViewById(R.id.verifycode_description);
		timer = (TextView) this.findViewById(R.id.verifycode_timer);

		stepNextBtn = (Button) this.findViewById(R.id.step_next_btn);
		resendBtn = (Button) this.findViewById(R.id.verifycode_resend);
		codeInput = (EditText) activity.findViewById(R.id.verify_code_input);

		String descMsg = registerMobileNumber;
		// TWN numbers are shown bare; other countries get getPrefixCNum, a dash, then the number.
		if (mSelectedCountryPhone != CountryPhone.TWN) {
			descMsg = mSelectedCountryPhone.getPrefixCNum() + "-"
					+ registerMobileNumber;
		}

		description.setText(this.getResources().getString(
				R.string.info_register_verify_code_msg, descMsg));
		// Shows the starting time immediately, before the timer's first tick.
		timer.setText(DateTimeUtil.processTime(countdown));

		newCountDownTimer();

		// Both listeners capture the number and country as read in onCreate.
		stepNextBtn.setOnClickListener(new LisDoVerifyCode(
				registerMobileNumber));
		resendBtn.setOnClickListener(new LisResendVerifyCode(
				registerMobileNumber, mSelectedCountryPhone));

	}

	@Override
	public void onProcessCompleted(String apiName, Object info) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			if (apiName.equals("member/checkVerificationCode")) {
				// The code is read from the field after the server accepts it and is passed on to
				// the password screen.
				String verifyCode = codeInput.getText().toString();
				Bundle extras = new Bundle();
				Intent intent = new Intent();
				extras.putString("mobileNo",
						registerMobileNumber);
				extras.putSerializable(
						"countryPhone",
						mSelectedCountryPhone);
				extras.putString("verifyCode",
						verifyCode);
				intent.putExtras(extras);
				intent.setClass(activity, ActPasswordSetting.class);
				activity.startActivityForResult(intent,
						REQUEST_CODE_VERIFY_CODE);
			} else if (apiName.equals("member/sendVerificationCode")) {
				// A successful resend returns a new Integer countdown, and the timer restarts from
				// it.
				countdown = (Integer) info;
				newCountDownTimer();
			}

		} finally {
			this.closeLoading();
		}
	}

	@Override
	public void onProcessError(String apiName, int code, String message,
			JSONObject resultJson) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			if (apiName.equals("member/checkVerificationCode")) {
				alert.setTitle(R.string.dialog_title_error);

				switch (code) {
				case 1:
					alert.setMessage(R.string.verify_user_exist_msg);
					alert.setNeutralButton(R.string.dialog_btn_ok, null);
					break;

				case 2:
					alert.setMessage(R.string.verify_wrong_code_msg);
					alert.setNeutralButton(R.string.dialog_btn_ok, null);
					break;
				default:
					// With a server message only the positive button is added; otherwise a generic
					// message gets both buttons, and neither button has an action beyond
					// dismissing.
					if (!SystemUtil.isEmpty(message)) {
						alert.setMessage(message);
						alert.setPositiveButton(R.string.verify_btn_register_login, null);
					} else {
						alert.setMessage(R.string.msg_action_msg);
						alert.setPositiveButton(R.string.verify_btn_register_login, null);
						alert.setNegativeButton(R.string.verify_btn_use_other_mobile, null);
					}
					break;
				}

				alert.show();

			} else if (apiName.equals("member/sendVerificationCode")) {
				alert.setTitle(R.string.dialog_title_error);
				alert.setMessage(R.string.msg_action_msg);
				alert.setNeutralButton(R.string.dialog_btn_ok, null);

				// Any resend error carrying JSON restarts the timer, whatever the code; optInt
				// yields 0 when "countdown" is missing.
				if (resultJson != null) {
					countdown = resultJson.optInt("countdown");
					newCountDownTimer();
				}

				switch (code) {
				// Code 521 shows no dialog; only the timer restart above applies.
				case 521:
					break;

				default:
					// The server message replaces the generic text, and codes 1 and 2 then replace
					// it again.
					if (!SystemUtil.isEmpty(message)) {
						alert.setMessage(message);
					}

					switch (code) {
					case 1:
						alert.setMessage(R.string.verify_user_exist_msg);
						alert.setPositiveButton(R.string.verify_btn_register_login, null);
						alert.setNegativeButton(R.string.verify_btn_use_other_mobile,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface di, int arg1) {
										Intent intent = new Intent();
										Bundle extras = new Bundle();
										extras.putString("existMobile", registerMobileNumber);
										intent.putExtras(extras);
										// Finishing with RESULT_CANCELED lets ActRegisterPhone,
										// and through it the caller, receive the number already
										// registered.
										ActVerifyCodeInput.this.setResult(RESULT_CANCELED, intent);
										ActVerifyCodeInput.this.finish();
									}
								});
						break;

					case 2:
						alert.setMessage(R.string.verify_error_format_msg);
						alert.setNeutralButton(R.string.dialog_btn_ok, null);
						break;

					default:
						break;
					}
					alert.show();
					break;
				}

			} else {
				super.onProcessError(apiName, code, message, resultJson);
			}
		} finally {
			this.closeLoading();
		}
	}
}
