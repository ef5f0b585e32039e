/*
 * Shows a place's menu prices in an expandable list. onCreate reads the place id from the "s_id"
 * extra, starts a GetPOIPriceList command and shows a loading indicator. The command reports back
 * through onProcessCompleted with type "poi/getMenu", which sets the title, builds a
 * DsAdaPriceList over the menus and expands every group.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.os.Bundle;
import android.widget.ExpandableListView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.poi.GetPOIPriceList;
import tw.com.zaltalin.ipeenapp.vo.poi.Menu;
import tw.com.zaltalin.ipeenapp.vo.poi.MenuDisplay;

public class ActPriceList extends POIBaseActivity {
	private final ActPriceList mThis=this;
	private MenuDisplay mMenuDisplay;
	private ExpandableListView mExpanableListView;
	private String mSId;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_poi_price_list);
		Bundle bundle = getIntent().getExtras();
		mSId = bundle.getString("s_id");
		mExpanableListView = (ExpandableListView) findViewById(R.id.priceListEVW);
		new GetPOIPriceList(mThis, mSId).execute("");
		showLoading();
	}
	
	@Override public void onProcessCompleted(String cmdType, Object objResult) {
		try {
			// 成功取得菜單資訊
			if ("poi/getMenu".equals(cmdType)) {
				mMenuDisplay = (MenuDisplay) objResult;
				
				getSupportActionBar().setTitle(mMenuDisplay.getMenuTitle());
				Menu[] menuArray = mMenuDisplay.getMenus();
				DsAdaPriceList adapter = new DsAdaPriceList(mThis, menuArray);
				mExpanableListView.setAdapter(adapter);
				// Every menu group is expanded, so all prices show at once without tapping.
				for (int i=0;i<menuArray.length;i++) {
					mExpanableListView.expandGroup(i);
				}
			}
			// Every result, including types other than "poi/getMenu", is also passed to the base
			// class.
			super.onProcessCompleted(cmdType, objResult);
		}
		finally {
			// The loading indicator is closed in finally, so it goes away even if handling the
			// result throws.
			closeLoading();
		}
	}
}
