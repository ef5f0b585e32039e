/*
 * Binds a Facebook login to an existing account. It reads the "facebookToken" and "email" extras
 * and prefills the account field with the email. It gives the token to LisDoFbBind, which reads
 * the credentials and sends the bind request when the login button is clicked. The server's answer
 * comes back through onProcessCompleted or onProcessError under the action "/userCheck.php". On
 * success the returned token is passed to the caller as the "token" extra with RESULT_OK.
 */
package tw.com.zaltalin.ipeenapp.view.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.forgotPwd.ActQueryPwdWay;

/**
 * 提供 Facebook 綁定介面
 * 
 */
public class ActFacebookBind extends BaseActivity implements View.OnClickListener,
		OnProcessCompletedListener {

	private final static String TAG = ActFacebookBind.class.getSimpleName();
	
	/**
	 * The forgot-password result is not handled, because onActivityResult only delegates to the
	 * superclass.
	 */
	private static final int REQUEST_CODE_FORGOT_PWD = 2;
	
	/**
	 * 登入按鈕
	 */
	private Button loginBtn;

	/**
	 * 忘記密碼
	 */
	private TextView forgotPwd;

	/**
	 * 帳號輸入區
	 */
	private EditText userName;

	/**
	 * facebook token
	 */
	private String facebookToken;

	/**
	 * email
	 */
	private String email;

	/**
	 * 裝置機碼
	 */
	private String deviceId;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == forgotPwd.getId()) {
			// 至忘記密碼選擇路徑頁
			Intent intent = new Intent(ActFacebookBind.this,
					ActQueryPwdWay.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_CODE_FORGOT_PWD);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_facebook_bind);

		loginBtn = (Button) findViewById(R.id.login);
		forgotPwd = (TextView) findViewById(R.id.forgotPwd);

		userName = (EditText) findViewById(R.id.username);

		// 取回登入頁所需資訊
		facebookToken = "";
		email = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing extra becomes "", so neither the text field nor LisDoFbBind receives null.
			facebookToken = bundle.getString("facebookToken") != null ? bundle
					.getString("facebookToken") : "";
			email = bundle.getString("email") != null ? bundle
					.getString("email") : "";
		}
		
		userName.setText(email);
		forgotPwd.setOnClickListener(this);
		// The token is captured when the listener is built; the username and password are read
		// later, at click time.
		loginBtn.setOnClickListener(new LisDoFbBind(facebookToken));

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
	}

	@Override
	public void onProcessCompleted(String action, Object bean) {

		try {
			// Only the bind result is handled here; any other action just closes the loading
			// indicator.
			if (action.equals("/userCheck.php")) {
				JSONObject json = (JSONObject)bean;
				// optString yields "" when the key is missing, so the caller gets an empty token
				// rather than null.
				String token = json.optString("token");

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("token", token);
				intent.putExtras(bundle);

				// The result is set before finish so it reaches the activity that started this
				// screen.
				setResult(RESULT_OK, intent);
				finish();

			} 
		} finally {
			// The finally block closes the loading indicator even if the cast or the intent
			// building throws.
			closeLoading();
		}
	}

	@Override
	public void onProcessError(String action, int errorId, String errorMsg, JSONObject json) {
		try {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			// Any other error action falls through to BaseActivity's default handling.
			if (action.equals("/userCheck.php")) {

				alert.setTitle(R.string.error_status_title);
				alert.setMessage(R.string.says_cenote);

				alert.setNeutralButton(R.string.btn_determine, null);
				alert.show();
			} else {
				super.onProcessError(action, errorId, errorMsg, json);
			}
		} finally {
			closeLoading();
		}
	}
}
