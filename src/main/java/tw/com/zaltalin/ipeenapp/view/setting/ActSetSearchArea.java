/*
 * Lists the selectable search areas and marks the one currently saved in config. onCreate reads
 * the saved setting, loads the areas through SearchShopMgr and hands both to DsAdaAreaList. Taps
 * go to ListViewItemClick, which saves the choice and finishes this screen with RESULT_OK.
 */
package tw.com.zaltalin.ipeenapp.view.setting;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.model.Area;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.view.PreBaseActivity;

public class ActSetSearchArea extends PreBaseActivity {

	private static final String TAG = ActSetSearchArea.class.getSimpleName();
	/**
	 * Static, so these fields are shared by every instance of this screen, and each onCreate
	 * replaces them.
	 */
	protected static DsAdaAreaList dsAdaAreaList;
	protected static List<Area> resultList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set_search_area);
		/**
		 * 建立 listView 物件
		 */
		ListView listView = (ListView) findViewById(R.id.listview);
		/**
		 * 讀取目前設定的區域
		 */
		String selectedCities = new ZaltalinConfigDao(this).getSearchArea();
		resultList = new ArrayList<Area>();
		resultList = SearchShopMgr.queryArea(this);
		
		// A null saved setting becomes "", so the adapter then marks only areas whose cities
		// string is empty.
		dsAdaAreaList = new DsAdaAreaList(
										  this, 
										  android.R.layout.simple_expandable_list_item_1, 
										  resultList, 
										  listView, 
										  (selectedCities == null) ? "" : selectedCities);
		listView.setAdapter(dsAdaAreaList);
		// The listener gets this activity as its context and casts it back to ActSetSearchArea to
		// set the result and finish.
		listView.setOnItemClickListener(new ListViewItemClick(this));
	}
}
