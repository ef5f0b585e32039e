/*
 * Logs in by account or by Facebook. The country spinner picks a CountryPhone and updates the
 * label and the hint of the ID field. The login button runs LisGeneralLogin, and the Facebook
 * button runs LisFacebookLogin. A successful "member/login" or "/login.php" stores the token and
 * then fetches the profile. When "GET_MY_PROFILE" arrives, the profile is recorded and a dialog is
 * shown whose button returns the token. A Facebook login error starts either the bind screen or
 * the registration screen, and their results come back through onActivityResult and are forwarded
 * to this screen's caller.
 */
package tw.com.zaltalin.ipeenapp.view.login;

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
import tw.com.zaltalin.ipeenapp.view.forgotPwd.ActQueryPwdWay;
import tw.com.zaltalin.ipeenapp.view.register.ActRegisterFacebook;
import tw.com.zaltalin.ipeenapp.vo.ProfileVo;

/**
 * 提供一般登入，亦即非使用 Facebook 的登入方式
 * 
 */
public class ActGeneralLogin extends BaseActivity implements View.OnClickListener,
		OnProcessCompletedListener {

	private final static String TAG = ActGeneralLogin.class.getSimpleName();

	private static final int REQUEST_CODE_FB_BIND = 1;
	private static final int REQUEST_CODE_REGISTER = 2;
	private static final int REQUEST_CODE_FORGOT_PWD = 3;

	/**
	 * 登入按鈕
	 */
	private Button loginBtn;

	/**
	 * 忘記密碼
	 */
	private TextView forgotPwd;

	/**
	 * FB 登入按鈕
	 */
	private Button fbLoginBtn;
	/**
	 * 裝置機碼
	 */
	protected String deviceId;

	private LisFacebookLogin fbLoginListener;

	/**
	 * 使用者選取的國際區碼CountryPhone
	 */
	CountryPhone selectedCountryPhone = CountryPhone.TWN;

	/**
	 * Set to this in onCreate, so anonymous listeners and dialog callbacks can reach the activity.
	 */
	ActGeneralLogin activity;
	/**
	 * Holds the latest login token: it is set by a login result or a registration result, and the
	 * success dialog reads it when the user taps OK.
	 */
	String token;

	Spinner ipc;
	TextView ipcText;
	private View ipcTextBlock;
	EditText idInput;

	public CountryPhone getSelectedCountryPhone() {
		return selectedCountryPhone;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent;

		switch (requestCode) {
		// Forwards whatever the bind screen returned and finishes this screen with RESULT_OK,
		// only when that screen itself reported RESULT_OK.
		case REQUEST_CODE_FB_BIND: {
			if (resultCode == RESULT_OK) {
				activity.setResult(RESULT_OK, data);
				activity.finish();
			}
			break;
		}

		case REQUEST_CODE_REGISTER: {
			if (resultCode == RESULT_OK) {
				// On RESULT_OK the registration screen must return data holding a "token" extra;
				// otherwise this line throws.
				token = data.getExtras().getString("token");

				Bundle bundle = new Bundle();
				intent = new Intent();

				bundle.putString("token", token);
				intent.putExtras(bundle);

				activity.setResult(RESULT_OK, intent);
				activity.finish();

			} else if (resultCode == RESULT_CANCELED && data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String existMobile=	bundle.getString("existMobile");
					if (existMobile!=null) {
						idInput.setText(existMobile);
					}
				}
			}
			break;
		}

		case REQUEST_CODE_FORGOT_PWD:
			break;

		// Request codes other than this screen's three are handed to the active Facebook session
		// so it can finish the login flow that LisFacebookLogin started.
		default:
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
			break;
		}

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == forgotPwd.getId()) {
			// 至忘記密碼選擇路徑頁
			Intent intent = new Intent(activity, ActQueryPwdWay.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_CODE_FORGOT_PWD);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_general_login);
		activity = this;

		forgotPwd = (TextView) findViewById(R.id.forgotPwd);
		loginBtn = (Button) findViewById(R.id.login);
		fbLoginBtn = (Button) findViewById(R.id.fbLoginBtn);
		idInput = (EditText) findViewById(2131624162);
		
		ipc = (Spinner) findViewById(R.id.country_phone_spinner);
		ipcText = (TextView) findViewById(R.id.ipc_text);
		
		ipcTextBlock = findViewById(R.id.ipc_text_block);

		forgotPwd.setOnClickListener(this);

		loginBtn.setOnClickListener(new LisGeneralLogin());

		fbLoginListener = new LisFacebookLogin();
		fbLoginBtn.setOnClickListener(fbLoginListener);
		
		// The adapter lists CountryPhone.getNames(), and the selection listener maps a position
		// back through CountryPhone.values(), so both must be in the same order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				CountryPhone.getNames());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ipc.setAdapter(adapter);
		
		// Tapping the label block opens the spinner's dropdown.
		ipcTextBlock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ipc.performClick();
			}
		});
		ipc
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int posititon, long id) {
						selectedCountryPhone = CountryPhone.values()[posititon];
						ipcText.setText(selectedCountryPhone.getCname());
						((TextView) view).setText(selectedCountryPhone
								.getCname());
						// The hint takes the selected country's example number as its format
						// argument.
						idInput.setHint(getResources().getString(
								R.string.hint_mobile,
								selectedCountryPhone.getPhoneExample()));
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// deviceId is passed, together with the token, to every GetMyProfile request.
		deviceId = getDeviceId_2();
	}

	@Override
	public void onProcessCompleted(String action, Object bean) {

		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			// The profile result records the user with the tracker and stores avatar and level.
			// The caller gets RESULT_OK only after the user taps the dialog button.
			if (action.equals("GET_MY_PROFILE")) {
				ProfileVo profileVo = (ProfileVo) bean;
				MinevelTracker.getInstance().trackLoginUid(profileVo.getuId());
				ProfileMgr.updateAvatar(this, profileVo.getPhoto());
				ProfileMgr.updateLevel(this, profileVo.getLv());
				alert.setMessage(R.string.success_register);

				alert.setNeutralButton(R.string.btn_determine,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Bundle bundle = new Bundle();
								Intent intent = new Intent();
								bundle.putString("token", token);
								intent.putExtras(bundle);

								activity.setResult(RESULT_OK, intent);
								activity.finish();
							}
						});

				alert.show();
			} else if (action.equals("member/login")) {
				// Account login and Facebook login end the same way: the result bean is the token
				// string, and it is used to fetch the profile.
				token = (String) bean;
				// 取得資料
				new GetMyProfile(this, token, deviceId).execute("");
			} else if (action.equals("/login.php")) {
				token = (String) bean;
				// 取得資料
				new GetMyProfile(this, token, deviceId).execute("");
			} 
		} finally {
			closeLoading();
		}
	}

	@Override
	public void onProcessError(String action, int errorId, String errorMsg, JSONObject json) {

		String accessToken;
		String email;
		Bundle bundle;
		Intent intent;

		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			if (action.equals("member/login")) {
				alert.setTitle(R.string.error_status_title);
				// The server's message is shown when it is present; otherwise a generic login
				// error is shown.
				if (SystemUtil.isEmpty(errorMsg)) {
					alert.setMessage(R.string.error_login_msg);
					
				} else {
					alert.setMessage(errorMsg);
				}

				alert.setNeutralButton(R.string.btn_determine, null);
				alert.show();
			} else if (action.equals("/login.php")) {
				// Reads the token and email that SessionStatusCallback stored on the listener
				// during the Facebook flow.
				accessToken = fbLoginListener.getAccessToken();
				email = fbLoginListener.getEmail();
				bundle = new Bundle();
				intent = new Intent();

				// The errorId selects the outcome: 2 opens the bind screen with token and email, 4
				// opens registration with the token only, 1 or 3 show a connection error, and any
				// other value shows a generic login error.
				switch (errorId) {
				case 2:
					bundle.putString("facebookToken", accessToken);
					bundle.putString("email", email);
					intent.putExtras(bundle);
					intent.setClass(activity, ActFacebookBind.class);
					activity.startActivityForResult(intent, REQUEST_CODE_FB_BIND);
					break;
				case 4:
					bundle.putString("facebookToken", accessToken);
					intent.putExtras(bundle);
					intent.setClass(activity, ActRegisterFacebook.class);
					activity.startActivityForResult(intent,
							REQUEST_CODE_REGISTER);
					break;
				case 1:
				case 3:
					alert.setTitle(R.string.error_status_title);
					alert.setMessage(R.string.error_connection);

					alert.setNeutralButton(R.string.btn_determine, null);
					alert.show();
					break;
				default:
					alert.setTitle(R.string.error_status_title);
					alert.setMessage(R.string.error_login_msg);

					alert.setNeutralButton(R.string.btn_determine, null);
					alert.show();
					break;
				}
			} else {
				super.onProcessError(action, errorId, errorMsg, json);
			}

		} finally {
			// The loading indicator is closed on every path, including the paths that start
			// another screen.
			closeLoading();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The custom Spinner fires its closed event when the window regains focus after the
		// dropdown has been opened.
		if (ipc.hasBeenOpened() && hasFocus) {
			ipc.performClosedEvent();
		}
	}
}
