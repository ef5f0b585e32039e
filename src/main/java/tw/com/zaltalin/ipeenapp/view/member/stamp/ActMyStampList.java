/*
 * Lists the member's stamp cards after the token-checking base activity reports a login.
 * onLoginSuccess takes a position from locationServiceInitial and sends GetMyStamp with the token,
 * device id, the first StatusMenu value, and that latitude and longitude. The reply's stamps back
 * a two-line list of name and points. Tapping a row opens ActMyStampMain for that card.
 */
package tw.com.zaltalin.ipeenapp.view.member.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyStamp;
import tw.com.zaltalin.ipeenapp.model.MyStamp;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNeedTokenActivity;
import tw.com.zaltalin.ipeenapp.vo.GetMyStampVo;
import tw.com.zaltalin.ipeenapp.vo.LatLngVo;

/**
 * 我的集點卡：列出會員可使用的集點卡，點選後開啟該卡
 */
public class ActMyStampList extends ZaltalinNeedTokenActivity implements OnProcessCompletedListener {

	private ListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_my_stamp_list);
		mList = (ListView) findViewById(R.id.my_stamp_list);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoginSuccess() {
		LatLngVo here = locationServiceInitial();
		showLoading();
		// The status sent is always StatusMenu.ITEM_VALUES[0], and this screen offers no way to
		// ask for another.
		new GetMyStamp(this, getToken(), getDeviceId_2(), StatusMenu.ITEM_VALUES[0], here.getLat(), here.getLng())
				.execute("");
	}

	@Override
	protected void onLoginFailed() {
		finish();
	}

	@Override
	public void onProcessCompleted(String api, Object rsp) {
		try {
			if (GetMyStamp.API_TYPE.equals(api) && rsp != null) {
				// The list is final so the click listener looks up the same cards the adapter
				// shows.
				final List<MyStamp> stamps = ((GetMyStampVo) rsp).getStamps();
				mList.setAdapter(new ArrayAdapter<MyStamp>(this, android.R.layout.simple_list_item_2,
						android.R.id.text1, stamps) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View row = super.getView(position, convertView, parent);
						((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getName());
						((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getPoints());
						return row;
					}
				});
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(ActMyStampList.this, ActMyStampMain.class);
						// Only the stamp id is passed on, and ActMyStampMain loads the card again
						// with it.
						intent.putExtra("stamp_id", stamps.get(position).getStampId());
						startActivity(intent);
					}
				});
			}
		} finally {
			// Running in finally, this closes the indicator for any callback.
			closeLoading();
		}
	}
}
