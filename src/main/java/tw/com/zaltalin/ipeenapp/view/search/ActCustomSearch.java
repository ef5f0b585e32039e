/*
 * Asks for a keyword and rejects an empty one with a dialog. Otherwise it records the keyword
 * through SearchShopMgr and returns it to the caller as the "keyword" extra with RESULT_OK, then
 * closes.
 */
package tw.com.zaltalin.ipeenapp.view.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

/**
 * 自訂搜尋：輸入關鍵字後，把搜尋條件交回呼叫的畫面，由它開啟搜尋結果列表
 */
public class ActCustomSearch extends BaseActivity implements View.OnClickListener {

	private EditText mKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_custom_search);
		mKeyword = (EditText) findViewById(R.id.custom_search_keyword);
		findViewById(R.id.custom_search_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String keyword = mKeyword.getText().toString().trim();
		// The keyword is trimmed first, so one made only of spaces counts as empty and no result
		// is set.
		if (keyword.length() == 0) {
			new AlertDialog.Builder(this).setMessage(R.string.query_input_empty)
					.setNeutralButton(R.string.btn_ok, null).show();
			return;
		}
		SearchShopMgr.createSearchKeyword(this, keyword, false);
		Bundle bundle = new Bundle();
		bundle.putString("keyword", keyword);
		setResult(RESULT_OK, new Intent().putExtras(bundle));
		finish();
	}
}
