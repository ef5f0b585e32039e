/*
 * Lists the member's purchased serials once the token-checking base activity reports a login.
 * onLoginSuccess shows the loading indicator and requests page 1 of GetMySerialList.
 * onProcessCompleted turns the result into one row per serial, each carrying the result-wide
 * invitation, and shows them through a DsAdaMySerial adapter. A failed login closes the screen.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.flashbuy.GetMySerialList;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNeedTokenActivity;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.MySerialListView;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.MySerialResult;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.SerialInfo;

/**
 * 我的序號：列出會員買到的序號，可複製、兌換或開啟商品頁
 */
public class ActMySerialList extends ZaltalinNeedTokenActivity implements OnProcessCompletedListener {

	private RecyclerView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and list are set up before super.onCreate, so they already exist if the base
		// class starts the login callbacks from there.
		setContentView(R.layout.act_my_serial_list);
		mList = (RecyclerView) findViewById(R.id.my_serial_list);
		mList.setLayoutManager(new LinearLayoutManager(this));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoginSuccess() {
		showLoading();
		new GetMySerialList(this, getToken(), 1).execute("");
	}

	@Override
	protected void onLoginFailed() {
		finish();
	}

	@Override
	public void onProcessCompleted(String api, Object rsp) {
		try {
			if (GetMySerialList.API_TYPE.equals(api) && rsp != null) {
				MySerialResult result = (MySerialResult) rsp;
				List<MySerialListView> rows = new ArrayList<MySerialListView>();
				// A null serial list gives an adapter with no rows rather than an error.
				if (result.getSerials() != null) {
					for (SerialInfo serial : result.getSerials()) {
						MySerialListView row = new MySerialListView();
						row.setSerials(serial);
						row.setInvitation(result.getInvitation());
						rows.add(row);
					}
				}
				mList.setAdapter(new DsAdaMySerial(this, rows));
			}
		} finally {
			// Running in finally, this closes the loading indicator for every callback, including
			// other APIs, a null response or a failed cast.
			closeLoading();
		}
	}
}
