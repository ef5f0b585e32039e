/*
 * Shows a list of further search menu entries for the SearchMenuVo passed in the "menuVo" extra.
 * onCreate creates the list and its adapter, fills the list from
 * SearchShopMgr.querySearchMenuByMore through setMenuList, then notifies the adapter. Row taps go
 * to LisMenuItemClick. onStart titles the screen by menu type, and home returns to MainActivity.
 */
package tw.com.zaltalin.ipeenapp.view.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.startup.MainActivity;
import tw.com.zaltalin.ipeenapp.vo.SearchMenuVo;

public class ActMoreSearch extends ZaltalinNavigationActivity {
	private static final String TAG = ActMoreSearch.class.getSimpleName();
	private SearchMenuVo mMenuVo;
	private ListView menuView;
	/**
	 * Static, so each onCreate replaces these for the whole process and any code reading them sees
	 * the most recently created screen's list and adapter.
	 */
	public static DsAdaSearchMore dsAdaSearchMore;
	public static List<SearchMenuVo> menuList;
	
	/**
	 * Refills the same list object that was given to the adapter instead of replacing it. A null
	 * input leaves the list empty. The caller must notify the adapter, and menuList must already
	 * exist from onCreate.
	 */
	public void setMenuList(List<SearchMenuVo> updateMenuList) {
		menuList.clear();
		if (updateMenuList != null) {
			for (SearchMenuVo vo : updateMenuList) {
				menuList.add(vo);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_search_more);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras with "menuVo"; onStart reads its type without a
		// null check.
		mMenuVo = (SearchMenuVo) bundle.getSerializable("menuVo");
		
		menuView = (ListView) findViewById(R.id.searchview_more_menu_listview);
		menuList = new ArrayList<SearchMenuVo>();
		dsAdaSearchMore = new DsAdaSearchMore(this,
				android.R.layout.simple_expandable_list_item_1,
				menuList, menuView);
		menuView.setAdapter(dsAdaSearchMore);
		menuView.setOnItemClickListener(new LisMenuItemClick(this, 0));
		// init data
		List<SearchMenuVo> menuVoList = SearchShopMgr.querySearchMenuByMore(this,
				mMenuVo);
		this.setMenuList(menuVoList);
		dsAdaSearchMore.notifyDataSetChanged();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Types other than AREA, FOOD and TRAVEL leave the title unchanged.
		switch(mMenuVo.getType()) {
		case AREA:
			getSupportActionBar().setTitle(getResources().getString(R.string.menu_area));
			break;
		case FOOD:
			getSupportActionBar().setTitle(getResources().getString(R.string.menu_foods));
			break;
		case TRAVEL:
			getSupportActionBar().setTitle(getResources().getString(R.string.menu_travel));
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity in the task and finishes
			// the screens above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
