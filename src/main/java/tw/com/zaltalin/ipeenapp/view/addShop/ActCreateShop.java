/*
 * Collects the shop form, checks the required fields, gets a login token and submits an AddShop
 * command with the device location. The command reports back through onProcessCompleted. That
 * method closes the loading indicator shown before submission and, for AddShop, opens the new
 * shop's page once the user dismisses a confirmation.
 */
package tw.com.zaltalin.ipeenapp.view.addShop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.search.AddShop;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;
import tw.com.zaltalin.ipeenapp.vo.LatLngVo;

/**
 * 新增店家：填寫店名、分店、地址、電話後送出，成功後開啟新店家的店家頁
 */
public class ActCreateShop extends BaseActivity implements OnProcessCompletedListener, View.OnClickListener {

	/**
	 * Request code handed to getTokenWithLogin when the submission needs a token.
	 */
	private static final int REQUEST_CODE_LOGIN = 1;

	private EditText mName;
	private EditText mBranch;
	private EditText mAddress;
	private EditText mTel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_create_shop);
		mName = (EditText) findViewById(R.id.create_shop_name);
		mBranch = (EditText) findViewById(R.id.create_shop_branch);
		mAddress = (EditText) findViewById(R.id.create_shop_address);
		mTel = (EditText) findViewById(R.id.create_shop_tel);
		findViewById(R.id.create_shop_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = mName.getText().toString().trim();
		String address = mAddress.getText().toString().trim();
		// Name and address are required; the server needs both to place the shop.
		if (name.length() == 0 || address.length() == 0) {
			new AlertDialog.Builder(this).setTitle(R.string.alter_dialog_warning)
					.setMessage(R.string.add_shop_required)
					.setNeutralButton(R.string.alter_dialog_ok, null).show();
			return;
		}
		// A null token ends this tap without sending anything.
		String token = getTokenWithLogin(REQUEST_CODE_LOGIN);
		if (token == null) {
			return;
		}
		// The shop is sent with the device location from locationServiceInitial, alongside the
		// typed address.
		LatLngVo here = locationServiceInitial();
		showLoading();
		// Branch and phone may be empty strings, since only name and address were checked.
		new AddShop(this, token, here.getLat(), here.getLng(), name, mBranch.getText().toString().trim(),
				address, mTel.getText().toString().trim(), null, null, null, null).execute("");
	}

	@Override
	public void onProcessCompleted(String api, Object result) {
		closeLoading();
		if (AddShop.API_TYPE.equals(api)) {
			// For AddShop, the result is the new shop's id as an Integer.
			final int sId = (Integer) result;
			new AlertDialog.Builder(this).setMessage(R.string.add_shop_done)
					.setNeutralButton(R.string.alter_dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(ActCreateShop.this, ActPOIInfo.class);
							// ActPOIInfo reads the id as a string under "s_id", the same key
							// FragCollected uses.
							intent.putExtra("s_id", String.valueOf(sId));
							startActivity(intent);
							// RESULT_OK goes to whoever started this screen. finish removes the
							// form, so back does not return to it.
							setResult(RESULT_OK);
							finish();
						}
					}).show();
		}
	}
}
