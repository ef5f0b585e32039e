/*
 * Collects the last details of a phone sign-up, which are nickname, sex and birthday, and submits
 * them with the mobile number, verification code, password and email from the launching intent's
 * extras. A completed /nickCheck.php action starts RegisterAccountByPhone. A completed
 * /registration.php action shows a confirmation whose OK button returns the mobile number and the
 * received token as RESULT_OK and closes the page. The birthday field opens a date picker built by
 * onCreateDialog, and mYear, mMonth and mDay carry the chosen date between the touch handler, the
 * picker and the field text.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.RegisterAccountByPhone;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.DateTimeUtil;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class ActBaseInfoSetting extends BaseActivity implements OnProcessCompletedListener {

	private static final String TAG = ActBaseInfoSetting.class.getSimpleName();
	
	private Button registerBtn;
	private Spinner sexPicker;
	EditText birthday;
	String token;
	private TextView nickname;

	ActBaseInfoSetting activity;
	
	String registerMobileNumber;
	private String  registerVerifyCode;
	private String password;
	private String email;
	/**
	 * Sex code sent with the registration: "1" for the first spinner entry and "2" for any other,
	 * starting as "1" so a value exists before the spinner reports a selection.
	 */
	String mSex = "1";

	/**
	 * Birthday as year, zero-based month (Calendar.MONTH, so 0 is January) and day, the same
	 * convention DatePickerDialog uses, so the values pass between them unchanged.
	 */
	protected int mYear, mMonth, mDay;
	protected DatePickerDialog datePickerDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Set View */
		setContentView(R.layout.act_base_info_setting);

		activity = this;


		/* 取出 Extra */
		Bundle extras = getIntent().getExtras();
		
		
		
		// Without extras the mobile number, verification code, password and email keep their null
		// default; with extras each missing key becomes an empty string.
		if (extras != null) {

			// mobileNo
			registerMobileNumber = extras.getString("mobileNo") != null ? extras
					.getString("mobileNo") : "";
			
			registerVerifyCode = extras.getString("verifyCode") != null ? extras.getString("verifyCode") : "";

			this.password = extras.getString("password") != null ? extras.getString("password") : "";
			
			this.email = extras.getString("email") != null ? extras.getString("email") : "";
		}

		/* Initialize */
		this.nickname = (TextView) findViewById(R.id.nicknameInput);
		this.registerBtn = (Button) findViewById(R.id.register);
		this.sexPicker = (Spinner) findViewById(R.id.sex);
		this.birthday = (EditText) findViewById(R.id.birthday);

		// Sex spinner set
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.sex_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		this.sexPicker.setAdapter(adapter);

		/* Link Listener */
		this.registerBtn.setOnClickListener(new LisConfirmRegister());

		sexPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				mSex = (position == 0) ? "1" : "2";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// default birthday: 18 years ago today
		final Calendar c = Calendar.getInstance();
		// Example: on day 15 of month index 5 in year Y, the picker first opens at day 15, month
		// index 5, year Y minus 18.
		mYear = c.get(Calendar.YEAR) - 18;
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		birthday.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// TYPE_NULL keeps the soft keyboard from opening, so the date is set through the
				// picker.
				birthday.setInputType(EditorInfo.TYPE_NULL);
				// showDialog builds the dialog through onCreateDialog only the first time for id 0
				// and reuses it afterwards, so datePickerDialog is set before the next line, and
				// updateDate brings a reused dialog back to the last chosen date.
				showDialog(0);
				datePickerDialog.updateDate(mYear, mMonth, mDay);
				// Returning false leaves the touch to the EditText's own handling as well.
				return false;
			}
		});
	}


	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Built once for id 0 and cached by the activity; later openings get their date from
		// updateDate in the touch handler.
		this.datePickerDialog = new DatePickerDialog(this,
			new DatePickerDialog.OnDateSetListener() {

				public void onDateSet(DatePicker view,
					int year, int monthOfYear,
					int dayOfMonth) {

					// Keeping the picked values makes the next opening start at this date; the
					// field shows it as formatted by DateTimeUtil.
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;

					birthday.setText(DateTimeUtil.setDateFormat(mYear, mMonth,
						mDay));
				}
			}, mYear, mMonth, mDay);

		return this.datePickerDialog;
	}


	@Override
	public void onProcessCompleted(String action, Object result) {
		try {

			AlertDialog.Builder adlgMsg = new AlertDialog.Builder(
				ActBaseInfoSetting.this);


			if (action.equals("/nickCheck.php")) {


				// The local birthday string shadows the field, so the EditText is reached through
				// this.birthday.
				String nickName = (this.nickname.getText() == null) ? "" : this.nickname
					.getText().toString();

				String birthday = (this.birthday.getText() == null) ? "" : this.birthday
					.getText().toString();

				
				String appVersion = "";
				
				// If the package lookup or the command throws, the exception is only logged, no
				// dialog is shown, and the loading indicator still closes.
				try {
					
					/* get app version */
					PackageInfo pInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
					
					appVersion = pInfo.versionName;
					
					/* register account (mobile) */
					new RegisterAccountByPhone(this, registerMobileNumber, 
						registerVerifyCode, this.password, this.email, nickName, birthday, this.mSex,
						getDeviceId_2(), appVersion).execute("");

				} catch (Exception exp) {
					AppLog.e(TAG, exp.toString());
				}

			} else if (action.equals("/registration.php")) {
				// 註冊完成，請進行登入
				if (result != null) {

					// Kept in a field so the dialog's click listener can read it when OK is
					// pressed.
					this.token = (String) result;

					adlgMsg.setTitle(R.string.common_alert_message);
					adlgMsg.setMessage(R.string.msg_register_complete);

					adlgMsg.setNeutralButton(R.string.common_display_ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								String resultToken = ActBaseInfoSetting.this.token;

								Bundle bundle = new Bundle();
								bundle.putString("mobileNo", registerMobileNumber);
								bundle.putString("token", resultToken);

								final Intent intent = new Intent();
								intent.putExtras(bundle);

								activity.setResult(Activity.RESULT_OK, intent);

								activity.finish();
							}
						});

					adlgMsg.show();
				}
			}
		} finally {
			this.closeLoading();
		}
	}

	@Override
	public void onProcessError(String action, int resultCode, String resultMsg,
		JSONObject resultObject) {

		try {
			int showMsgId;

			// Local messages are chosen only when the server sent no message text; a non-empty
			// resultMsg always goes to the superclass handler.
			if (SystemUtil.isEmpty(resultMsg)) {

				AlertDialog.Builder adlgMsg = new AlertDialog.Builder(
					ActBaseInfoSetting.this);

				adlgMsg.setTitle(R.string.common_alert_title);
				adlgMsg.setNeutralButton(R.string.common_display_ok, null);

				// For the nickname check every result code leads to the same empty-nickname
				// message.
				if (action.equals("/nickCheck.php")) {

					adlgMsg.setMessage(R.string.msg_nickname_empty);
					adlgMsg.show();

				} else if (action.equals("/registration.php")) {

					// Example: resultCode 2 shows msg_account_used; code 5 and any code outside 1
					// to 7, such as 0 or 9, show msg_other_error.
					switch (resultCode) {
						case 1:
							showMsgId = R.string.msg_request_incorrect;
							break;
						case 2:
							showMsgId = R.string.msg_account_used;
							break;
						case 3:
							showMsgId = R.string.msg_nickname_empty;
							break;
						case 4:
							showMsgId = R.string.msg_social_token_error;
							break;
						case 5:
							showMsgId = R.string.msg_other_error;
							break;
						case 6:
							showMsgId = R.string.msg_register_fail;
							break;
						case 7:
							showMsgId = R.string.msg_user_not_exit;
							break;
						default:
							showMsgId = R.string.msg_other_error;
							break;
					}

					adlgMsg.setMessage(showMsgId);
					adlgMsg.show();

				} else {
					super.onProcessError(action, resultCode, resultMsg, resultObject);
				}
			} else {
				super.onProcessError(action, resultCode, resultMsg, resultObject);
			}
		} finally {
			closeLoading();
		}
	}

}
