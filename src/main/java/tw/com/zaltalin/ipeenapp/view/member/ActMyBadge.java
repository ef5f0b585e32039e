/*
 * Shows the member's badges after the token-checking base activity reports a login. GetMyBadge is
 * sent with the token and device id, and the reply fills a total label and a flat list. Each row
 * pairs a badge type's name with one detail title.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyBadge;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNeedTokenActivity;
import tw.com.zaltalin.ipeenapp.vo.GetMyBadgeVo;
import tw.com.zaltalin.ipeenapp.vo.MyBadgeDetailVo;
import tw.com.zaltalin.ipeenapp.vo.MyBadgeVo;

/**
 * 我的徽章：依種類列出會員得到的徽章
 */
public class ActMyBadge extends ZaltalinNeedTokenActivity implements OnProcessCompletedListener {

	private ListView mList;
	private TextView mTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_my_badge);
		mList = (ListView) findViewById(R.id.my_badge_list);
		mTotal = (TextView) findViewById(R.id.my_badge_total);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoginSuccess() {
		showLoading();
		new GetMyBadge(this, getToken(), getDeviceId_2()).execute("");
	}

	@Override
	protected void onLoginFailed() {
		finish();
	}

	@Override
	public void onProcessCompleted(String api, Object rsp) {
		try {
			if (GetMyBadge.API_TYPE.equals(api) && rsp != null) {
				GetMyBadgeVo vo = (GetMyBadgeVo) rsp;
				mTotal.setText(vo.getTotal());
				List<String> rows = new ArrayList<String>();
				if (vo.getBadges() != null) {
					for (MyBadgeVo badge : vo.getBadges()) {
						// A type with no detail list is skipped, so a type appears once per
						// detail. A type with three details gives three rows, and one with none
						// gives no rows.
						if (badge.getDetailList() == null) continue;
						for (MyBadgeDetailVo detail : badge.getDetailList()) {
							rows.add(badge.getTypeName() + "：" + detail.getTitle());
						}
					}
				}
				mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
			}
		} finally {
			// Running in finally, this also closes the indicator when the reply is for another API
			// or is null.
			closeLoading();
		}
	}
}
