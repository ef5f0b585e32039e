/*
 * Form screen that updates the member's city, area and address. The activity itself handles the
 * submit button's click: it checks the address, shows the loading indicator and sends
 * UpdatePersonalData with the token and device id. onProcessCompleted closes the indicator and
 * shows a done dialog, whose button returns RESULT_OK to the caller and closes the screen.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.UpdatePersonalData;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

/**
 * 設定地址：輸入縣市、區域與地址後更新會員資料
 */
public class ActAddrSetting extends BaseActivity implements OnProcessCompletedListener, View.OnClickListener {

	private EditText mCity;
	private EditText mArea;
	private EditText mAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_addr_setting);
		mCity = (EditText) findViewById(R.id.addr_setting_city);
		mArea = (EditText) findViewById(R.id.addr_setting_area);
		mAddr = (EditText) findViewById(R.id.addr_setting_addr);
		findViewById(R.id.addr_setting_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String addr = mAddr.getText().toString().trim();
		// Only the address is required. City and area may be blank and are still sent, trimmed.
		if (addr.length() == 0) {
			new AlertDialog.Builder(this).setMessage(R.string.addr_setting_empty)
					.setNeutralButton(R.string.btn_ok, null).show();
			return;
		}
		showLoading();
		UpdatePersonalData update = new UpdatePersonalData(this, getToken(), getDeviceId_2());
		update.setCity(mCity.getText().toString().trim());
		update.setArea(mArea.getText().toString().trim());
		update.setAddr(addr);
		update.execute("");
	}

	@Override
	public void onProcessCompleted(String api, Object rsp) {
		// Any completed callback counts as success here, because neither the api name nor the
		// response is looked at.
		closeLoading();
		new AlertDialog.Builder(this).setMessage(R.string.addr_setting_done)
				.setNeutralButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_OK);
						finish();
					}
				}).show();
	}
}
