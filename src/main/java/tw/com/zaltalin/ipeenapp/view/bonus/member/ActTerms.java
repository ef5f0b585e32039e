/*
 * Terms screen that loads the member's profile in order to show their name, and ends with result 1
 * from yesBtn, 0 from noBtn and no result for any other view. ActMembershipCard reads that result
 * under its REQUEST_CODE_TERMS.
 */
package tw.com.zaltalin.ipeenapp.view.bonus.member;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyProfile;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.vo.ProfileVo;

public class ActTerms extends ZaltalinNavigationActivity implements
		View.OnClickListener, OnProcessCompletedListener {
	private String deviceId;
	private TextView name;
	private Button noBtn;
	private String token;
	private Button yesBtn;

	/**
	 * Only the two button ids have cases. The noBtn case leaves the switch to reach setResult(0),
	 * and any other id returns without setting a result.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case 2131624427:
			setResult(1);
			finish();
			return;
		case 2131624426:
		}
		setResult(0);
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903145);
		this.token = getToken();
		this.deviceId = getDeviceId_2();
		this.yesBtn = ((Button) findViewById(2131624427));
		this.noBtn = ((Button) findViewById(2131624426));
		this.name = ((TextView) findViewById(2131624090));
		this.yesBtn.setOnClickListener(this);
		this.noBtn.setOnClickListener(this);
		// The name label stays as laid out until GET_MY_PROFILE completes, and loading is closed
		// even if the reply is for another command.
		new GetMyProfile(this, this.token, this.deviceId).execute(new String[0]);
	}

	@Override
	public void onProcessCompleted(String command, Object result) {
		try {
			if (command.equals("GET_MY_PROFILE")) {
				ProfileVo profileVo = (ProfileVo) result;
				// The profile name fills a placeholder in a format string.
				this.name.setText(getResources().getString(2131165751,
						new Object[] { profileVo.getName() }));
				return;
			}
		} finally {
			closeLoading();
		}

	}
}
