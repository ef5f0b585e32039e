/*
 * Lets the user choose between account login and registration by starting ActGeneralLogin or
 * ActRegisterPhone for a result. A RESULT_OK from either screen is forwarded to this screen's
 * caller with its "token" extra. When the screen is started with fromStart true, a "next time"
 * link stores the current time and closes the screen without a token.
 */
package tw.com.zaltalin.ipeenapp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.register.ActRegisterPhone;

/**
 * 登入選擇路徑頁
 * 
 */
public class ActLogin extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_GENERAL_LOGIN = 1;
	private static final int REQUEST_REGISTER = 2;

	private Button loginBtn;
	private Button registerBtn;
	private TextView nextTime;

	private ActLogin activity;
	private String token;

	private ZaltalinConfigDao configDao;
	private boolean fromStart = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Bundle bundle;
		Intent intent;

		switch (requestCode) {
		case REQUEST_GENERAL_LOGIN:
		// Both child screens return a "token" extra on success, so they share one path; any other
		// result is ignored.
		case REQUEST_REGISTER: {
			if (resultCode == RESULT_OK) {
				token = data.getExtras().getString("token");

				bundle = new Bundle();
				intent = new Intent();

				bundle.putString("token", token);
				intent.putExtras(bundle);

				activity.setResult(RESULT_OK, intent);
				activity.finish();
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		if (view.getId() == loginBtn.getId()) {
			// 至一般登入頁
			intent = new Intent(this, ActGeneralLogin.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_GENERAL_LOGIN);

		} else if (view.getId() == registerBtn.getId()) {
			// 至註冊頁
			intent = new Intent(this, ActRegisterPhone.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_REGISTER);
		} else if (view.getId() == nextTime.getId()) {
			Date now = new Date();

			// The stored value is the current time in epoch milliseconds, written as a string,
			// under the key "login_alert_time".
			configDao.insertOrUpdate("login_alert_time", String.valueOf(now.getTime()));

			intent = new Intent();
			// The result is RESULT_OK with no extras, so a caller reading "token" gets null when
			// the user skips.
			activity.setResult(RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_login);
		activity = this;
		configDao = new ZaltalinConfigDao(this);
		
		// 決定是否顯示「下次再說」
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromStart = bundle.getBoolean("fromStart", false);
		}

		loginBtn = (Button) findViewById(R.id.login);
		registerBtn = (Button) findViewById(R.id.register);
		nextTime = (TextView) findViewById(R.id.next_time);

		loginBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);

		// Unless fromStart is set, the link is hidden and disabled and has no click listener.
		if (!fromStart) {
			nextTime.setVisibility(View.GONE);
			nextTime.setEnabled(false);
		} else {
			nextTime.setVisibility(View.VISIBLE);
			nextTime.setEnabled(true);
			nextTime.setOnClickListener(this);
		}

	}
}
