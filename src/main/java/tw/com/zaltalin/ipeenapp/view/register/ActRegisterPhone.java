/*
 * Phone-number registration screen: the user picks a country from a spinner filled from
 * CountryPhone names and types a mobile number, and background commands report back through
 * onProcessCompleted and onProcessError, keyed by API name. A sendVerificationCode success, or
 * error 521 carrying a countdown, opens ActVerifyCodeInput with the number, countdown and country.
 * An OK result from that screen is passed to this screen's caller unchanged. A "/login.php"
 * success stores the token and fetches the profile, and after a completion dialog the screen
 * finishes with that token. "/login.php" errors open the Facebook bind or Facebook register
 * screens, whose OK results also finish this screen with their token.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.Session;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.MinevelTracker;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.ProfileMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyProfile;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.common.Spinner;
import tw.com.zaltalin.ipeenapp.view.login.ActFacebookBind;
import tw.com.zaltalin.ipeenapp.view.login.LisFacebookLogin;
import tw.com.zaltalin.ipeenapp.vo.ProfileVo;

/**
 * 以手機註冊
 * 
 */
public class ActRegisterPhone extends BaseActivity implements
		OnProcessCompletedListener, View.OnClickListener {
	private static final String TAG = ActRegisterPhone.class.getSimpleName();

	/**
	 * Request codes let onActivityResult tell child screens apart; any other code is treated as a
	 * Facebook session result.
	 */
	private static final int REQUEST_CODE_REGISTER_PHONE = 1;
	private static final int REQUEST_CODE_AGREE_TERMS = 2;
	private static final int REQUEST_CODE_FB_BIND = 3;
	private static final int REQUEST_CODE_REGISTER = 4;

	/**
	 * Set to this in onCreate so anonymous dialog listeners and result handlers can call setResult
	 * and finish on the screen.
	 */
	ActRegisterPhone activity;

	private TextView agreeTermsLink;
	private Button stepNextBtn;
	EditText mobile;
	private Button fbLoginBtn;
	/**
	 * Filled either by a "/login.php" success or by a child screen's result, and always returned
	 * to the caller under the "token" extra.
	 */
	String token;
	private String deviceId;
	Spinner ipc;
	TextView ipcText;
	private View ipcTextBlock;
	/**
	 * Defaults to TWN in onCreate and is replaced on each spinner selection; it travels to the
	 * verify screen as a Serializable extra.
	 */
	CountryPhone selectedCountryPhone;

	private LisFacebookLogin fbLoginListener;

	/**
	 * The countdown is later multiplied by 1000 in ActVerifyCodeInput, so it is in seconds;
	 * mobileNo stays null if the field has no text.
	 */
	private void gotoVerifyCodeInput(int countdown) {
		String mobileNo = null;
		if (mobile.getText() != null) {
			mobileNo = mobile.getText().toString();
		}

		Bundle extras = new Bundle();
		Intent intent = new Intent();
		extras.putString(ActVerifyCodeInput.PARAMS_MOBILENO, mobileNo);
		extras.putInt(ActVerifyCodeInput.PARAMS_COUNTDOWN, countdown);
		extras.putSerializable(ActVerifyCodeInput.PARAMS_SELECTEDCOUNTRYPHONE,
				selectedCountryPhone);
		intent.putExtras(extras);
		intent.setClass(this, ActVerifyCodeInput.class);
		// The outcome returns under REQUEST_CODE_REGISTER_PHONE and, if OK, is forwarded to this
		// screen's caller.
		startActivityForResult(intent, REQUEST_CODE_REGISTER_PHONE);
	}

	public CountryPhone getSelectedCountryPhone() {
		return selectedCountryPhone;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case REQUEST_CODE_REGISTER_PHONE:
			if (resultCode == RESULT_OK) {
				// The child's intent is forwarded as is, so the caller receives exactly the extras
				// the verify flow produced.
				setResult(RESULT_OK, data);
				finish();
			}
			break;

		case REQUEST_CODE_AGREE_TERMS:
			// The terms screen's result is ignored; opening it has no effect on registration
			// state.
			break;

		case REQUEST_CODE_FB_BIND:
		case REQUEST_CODE_REGISTER:
			if (resultCode == RESULT_OK) {
				// Assumes an OK result always carries extras with a "token" string; a missing
				// bundle here would throw.
				token = data.getExtras().getString("token");
				Bundle extras = new Bundle();
				Intent intent = new Intent();
				extras.putString("token", token);
				intent.putExtras(extras);
				// A fresh intent holding only the token is returned, so the caller sees the same
				// shape as after a direct login.
				activity.setResult(RESULT_OK, intent);
				activity.finish();
			}

			break;
		default:
			// Results for request codes not listed above go to the active Facebook session so its
			// login flow can handle them.
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
			break;
		}

	}

	@Override
	public void onClick(View btn) {
		int id = btn.getId();

		// Only the terms link is routed here; the next-step and Facebook buttons have their own
		// listeners.
		if (id == agreeTermsLink.getId()) {
			Intent intent = new Intent(this, ActServiceTerms.class);
			Bundle extras = new Bundle();

			intent.putExtras(extras);
			this.startActivityForResult(intent, REQUEST_CODE_AGREE_TERMS);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_register_phone);

		activity = this;

		// Set before the spinner reports a selection, so a country is always present when the
		// verify screen is opened.
		selectedCountryPhone = CountryPhone.TWN;
		deviceId = getDeviceId_2();

		stepNextBtn = (Button) this.findViewById(R.id.step_next_btn);
		agreeTermsLink = (TextView) this.findViewById(R.id.agree_terms_ready);
		mobile = (EditText) this.findViewById(R.id.mobile);
		fbLoginBtn = (Button) this.findViewById(R.id.fb_login_btn);

		ipc = (Spinner) this.findViewById(R.id.ipc);
		ipcText = (TextView) this.findViewById(R.id.ipc_text);
		ipcTextBlock = this.findViewById(R.id.ipc_text_block);

		stepNextBtn.setOnClickListener(new LisDoRegister());
		agreeTermsLink.setOnClickListener(this);

		fbLoginListener = new LisFacebookLogin();
		fbLoginBtn.setOnClickListener(fbLoginListener);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, CountryPhone.getNames());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ipc.setAdapter(adapter);
		// Tapping the surrounding text block opens the spinner's drop-down as if the spinner
		// itself were tapped.
		ipcTextBlock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				ipc.performClick();
			}
		});
		ipc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position maps straight to the enum order; for example position 0 selects
				// values()[0].
				selectedCountryPhone = CountryPhone.values()[position];
				ipcText.setText(selectedCountryPhone.getCname());
				((TextView) view).setText(selectedCountryPhone.getCname());
				// The number field hint switches to the selected country's example format.
				mobile.setHint(selectedCountryPhone.getPhoneExample());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onProcessCompleted(String apiName, Object info) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			// Only three API names are handled; any other completion just closes the loading
			// indicator.
			if (apiName.equals("GET_MY_PROFILE")) {
				ProfileVo prof = (ProfileVo) info;
				// Tracking and the avatar and level updates run before the dialog, so they happen
				// even if the user never taps OK.
				MinevelTracker.getInstance().trackLoginUid(prof.getuId());
				// 更新頭像
				ProfileMgr.updateAvatar(this, prof.getPhoto());
				ProfileMgr.updateLevel(this, prof.getLv());
				alert.setMessage(R.string.msg_register_complete);
				alert.setNeutralButton(R.string.dialog_btn_ok,
						new DialogInterface.OnClickListener() {
							// Tapping OK returns the token stored earlier by the "/login.php"
							// step.
							public void onClick(DialogInterface dialog,
									int which) {

								Bundle extras = new Bundle();
								Intent intent = new Intent();
								extras.putString("token", token);
								intent.putExtras(extras);
								activity.setResult(RESULT_OK, intent);
								activity.finish();
							}
						});
				alert.show();
			} else if (apiName.equals("/login.php")) {
				token = (String) info;
				// Second step of the login chain; its completion comes back as "GET_MY_PROFILE"
				// with a ProfileVo.
				new GetMyProfile(this, token, deviceId)
						.execute(new String[] { "" });
			} else if (apiName.equals("member/sendVerificationCode")) {
				// info is an Integer countdown in seconds; a different type would throw
				// ClassCastException.
				gotoVerifyCodeInput((Integer) info);
			}

		} finally {
			// Runs even when a cast above throws, so the loading indicator is never left showing.
			this.closeLoading();
		}

	}

	@Override
	public void onProcessError(String apiName, int code, String message,
			JSONObject resultJson) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			if (apiName.equals("/login.php")) {
				// The Facebook access token and email are read from the listener that started the
				// login.
				String fbToken = fbLoginListener.getAccessToken();
				String email = fbLoginListener.getEmail();

				Bundle extras = new Bundle();
				Intent intent = new Intent();

				switch (code) {
				// Code 2 opens the bind screen with both the Facebook token and email.
				case 2:
					extras.putString("facebookToken", fbToken);
					extras.putString("email", email);
					intent.putExtras(extras);
					intent.setClass(activity, ActFacebookBind.class);
					activity.startActivityForResult(intent,
							REQUEST_CODE_FB_BIND);
					break;

				// Code 4 opens Facebook registration with only the Facebook token.
				case 4:
					extras.putString("facebookToken", fbToken);
					intent.putExtras(extras);
					intent.setClass(activity, ActRegisterFacebook.class);
					activity.startActivityForResult(intent, REQUEST_CODE_REGISTER);
					break;

				// Codes 1 and 3 share one error message; any other code gets the generic Facebook
				// error.
				case 1:
				case 3:
					alert.setTitle(R.string.dialog_title_error);
					alert.setMessage(R.string.msg_fb_error);
					alert.setNeutralButton(R.string.dialog_btn_ok, null);
					alert.show();
					break;

				default:
					alert.setTitle(R.string.dialog_title_error);
					alert.setMessage(R.string.msg_fb_default_error);
					alert.setNeutralButton(R.string.dialog_btn_ok, null);
					alert.show();
					break;
				}
			} else if (apiName.equals("member/sendVerificationCode")) {
				// 521: a code was already sent, continue with its countdown
				if (code == 521
						&& resultJson != null) {
					// Without a "countdown" key nothing is shown at all, neither navigation nor a
					// dialog.
					if (resultJson.has("countdown")) {
						gotoVerifyCodeInput(resultJson.optInt("countdown"));
					}
				} else {
					alert.setTitle(R.string.dialog_title_error);
					alert.setMessage(R.string.msg_action_msg);
					alert.setNeutralButton(R.string.dialog_btn_ok, null);

					// A non-empty server message replaces the generic text, but codes 1 and 2
					// below replace it again.
					if (!SystemUtil.isEmpty(message)) {
						alert.setMessage(message);
					}

					switch (code) {
					case 1:
						alert.setTitle(R.string.dialog_title_error);
						alert.setMessage(R.string.verify_user_exist_msg);
						// The positive button only dismisses the dialog, leaving the user on this
						// screen.
						alert.setPositiveButton(R.string.verify_btn_register_login, null);
						alert.setNegativeButton(R.string.verify_btn_use_other_mobile,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface di, int arg1) {
										Intent intent = new Intent();
										Bundle extras = new Bundle();
										extras.putString("existMobile", mobile.getText().toString());
										intent.putExtras(extras);
										// Finishing with RESULT_CANCELED and "existMobile" lets
										// the caller receive the number that already belongs to a
										// user.
										ActRegisterPhone.this.setResult(RESULT_CANCELED, intent);
										ActRegisterPhone.this.finish();
									}
								});
						break;
					case 2:
						alert.setMessage(R.string.verify_error_format_msg);
						break;
					default:
						break;
					}
					alert.show();
				}
			} else {
				// Errors from any other API fall back to the base activity's handling.
				super.onProcessError(apiName, code, message, resultJson);
			}
		} finally {
			this.closeLoading();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Once the window regains focus after the spinner has been opened, the spinner is told its
		// popup has closed.
		if (ipc.hasBeenOpened() && hasFocus) {
			ipc.performClosedEvent();
		}
	}

}
