/*
 * Screen listing the shops the user has viewed, read from ShopMgr.queryViewHistory into a list
 * that the adapter shares. search fills that list and refreshes both the rows and the options
 * menu. It runs on creation and again whenever a started activity returns. Tapping a row opens the
 * shop detail screen. A clear-all action in the action bar, shown only while the list has entries,
 * deletes the whole history after confirmation.
 */
package tw.com.zaltalin.ipeenapp.view.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.ShopMgr;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;

public class ActListHistory extends ZaltalinNavigationActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = ActListHistory.class.getSimpleName();
	private ListView historyListView;
	private DsAdaHistoryList dsAdaPOIList;
	/**
	 * Owned by this activity and handed to the adapter, so it is changed in place rather than
	 * replaced; the adapter shows each change after notifyDataSetChanged.
	 */
	List<SearchPOIResult> historyList;
	
	private static final int REQUEST_CODE_SHOP = 1;
	private TextView clearAll;
	ActListHistory activity;
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(2130903088);
		activity = this;
		historyListView = (ListView) findViewById(R.id.poiList);
		historyList = new ArrayList<SearchPOIResult>();
		dsAdaPOIList = new DsAdaHistoryList(this, android.R.layout.simple_expandable_list_item_1, historyList, historyListView);
		historyListView.setAdapter(dsAdaPOIList);
		// While the list is empty, the process view is shown instead of rows.
		historyListView.setEmptyView(findViewById(R.id.process_view));
		historyListView.setOnItemClickListener(this);
		search();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request code or result, so the history is reloaded after returning from any
		// screen started here.
		search();
	}
	
	private void search() {
		List<SearchPOIResult> list = ShopMgr.queryViewHistory(activity);
		setHistoryList(list);
		listViewChanged();
	}

	public void listViewChanged() {
		try {
			dsAdaPOIList.notifyDataSetChanged();
			// Rebuilding the menu makes the clear-all action appear or disappear as the list gains
			// or loses entries.
			invalidateOptionsMenu();
		} catch (Exception e) {
			AppLog.e(TAG, "error", e);
		}
	}

	@Override
	public void onBackPressed() {
		backToMainActivity();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The action view is built afresh on each menu creation, and only when there is history to
		// clear.
		if (historyList != null && !historyList.isEmpty()) {
			clearAll = new TextView(this);
			clearAll.setText(getResources().getString(2131165753));

			DisplayMetrics dm = getResources().getDisplayMetrics();
			clearAll.setTextSize(14);
			clearAll.setTextColor(getResources().getColor(android.R.color.white));
			// Converts 5 dp to pixels for this screen's density, e.g. 10 px at density 2.0, then
			// truncates to int for the padding.
			float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
			clearAll.setPadding((int) padding, 0, (int) padding, 0);

			clearAll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ZaltalinUIHelper.createAlertDialog(activity, null, getResources().getString(2131165754), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Stored history is deleted first, then the in-memory list is emptied,
							// so the rows and the menu update without another query.
							ShopMgr.deleteAllHistory(activity);
							dialog.dismiss();
							historyList.clear();
							listViewChanged();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			});
			MenuItem menuItem = menu.add(0, 0, 0, "");
			menuItem.setActionView(clearAll).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter item at the tapped position; its shop id goes to ActPOIInfo as a string
		// extra under "s_id", e.g. 42 becomes "42".
		SearchPOIResult result = (SearchPOIResult) historyListView.getItemAtPosition(position);
		int sId = result.getsId();
		Bundle bundle = new Bundle();
		Intent i = new Intent();
		bundle.putString("s_id", String.valueOf(sId));
		i.putExtras(bundle);
		i.setClass(activity, ActPOIInfo.class);
		activity.startActivityForResult(i, REQUEST_CODE_SHOP);
	}
	
	/**
	 * A null list leaves the current entries untouched; otherwise the contents are replaced in
	 * place so the adapter keeps the same list object.
	 */
	public void setHistoryList(List<SearchPOIResult> list) {
		if (list != null) {
			historyList.clear();
			for (SearchPOIResult result : list) {
				historyList.add(result);
			}
		}
	}

}
