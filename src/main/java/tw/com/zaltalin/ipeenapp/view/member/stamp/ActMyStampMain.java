/*
 * Shows one stamp card, loaded by its "stamp_id" extra after the token-checking base activity
 * reports a login. The GetStampDetail reply fills mStamp and the name, points and period labels.
 * The records button then passes mStamp as the "data" extra to ActMyStampDetail.
 */
package tw.com.zaltalin.ipeenapp.view.member.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetStampDetail;
import tw.com.zaltalin.ipeenapp.model.MyStamp;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNeedTokenActivity;
import tw.com.zaltalin.ipeenapp.vo.StampDetailVo;

/**
 * 集點卡：顯示 "stamp_id" 這張卡的名稱、點數與期限，可開啟集點紀錄
 */
public class ActMyStampMain extends ZaltalinNeedTokenActivity implements OnProcessCompletedListener {

	/**
	 * Null until the detail reply arrives. The records button checks it, so a tap before loading
	 * finishes does nothing.
	 */
	private MyStamp mStamp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_my_stamp_main);
		findViewById(R.id.my_stamp_records).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mStamp != null) {
					Intent intent = new Intent(ActMyStampMain.this, ActMyStampDetail.class);
					intent.putExtra("data", mStamp);
					startActivity(intent);
				}
			}
		});
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoginSuccess() {
		showLoading();
		new GetStampDetail(this, getToken(), getDeviceId_2(), getIntent().getStringExtra("stamp_id")).execute("");
	}

	@Override
	protected void onLoginFailed() {
		finish();
	}

	@Override
	public void onProcessCompleted(String api, Object rsp) {
		try {
			if (GetStampDetail.API_TYPE.equals(api) && rsp != null) {
				mStamp = ((StampDetailVo) rsp).getStamp();
				((TextView) findViewById(R.id.my_stamp_name)).setText(mStamp.getName());
				((TextView) findViewById(R.id.my_stamp_points)).setText(mStamp.getPoints());
				((TextView) findViewById(R.id.my_stamp_period)).setText(mStamp.getStartDate() + " - " + mStamp.getEndDate());
			}
		} finally {
			// Running in finally, this also closes the indicator when the reply is for another API
			// or is null.
			closeLoading();
		}
	}
}
