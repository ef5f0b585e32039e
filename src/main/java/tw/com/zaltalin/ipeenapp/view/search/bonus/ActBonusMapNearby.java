/*
 * Bonus variant of the nearby map. It switches the top menu to the bonus nearby type and redraws
 * the map when a bonus category is picked. The list menu item hands control back through
 * _setActivityResult. The advanced item opens the filter screen in bonus mode.
 */
package tw.com.zaltalin.ipeenapp.view.search.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinMenuView;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu.OnMenuSelectedListener;
import tw.com.zaltalin.ipeenapp.view.search.ShopAdvancedFilterView;
import tw.com.zaltalin.ipeenapp.view.search.map.ActMapNearby;

public class ActBonusMapNearby extends ActMapNearby {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZaltalinMenuView mMenu = (ZaltalinMenuView) findViewById(R.id.map_top_menu);
		mMenu.setMenu_type("bonus_nearby_menu");

		mMenu.setBonusMenuOnItemClickListener(new OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object attachObj) {
				// getString and getInt throw JSONException for missing keys. Without "type"
				// nothing changes; without "pos" the category is already set but the map is not
				// redrawn.
				JSONObject bonusCate = (JSONObject) attachObj;
				try {
					mConditionVo.setBonusCateId(bonusCate.getString("type"));
					mMenuStatusVo.setBonusPosition(bonusCate.getInt("pos"));
					updateMapWhenConditionChange();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// Applied after the menu type is set, so the menu shows the inherited status under the
		// bonus layout.
		mMenu.setCurrentSelectStatus(mMenuStatusVo);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_nearby_to_list:
			_setActivityResult();
			break;
		case R.id.menu_advanced_condition:
			Intent advanced = new Intent(this, ShopAdvancedFilterView.class);
			Bundle advanceBundle = new Bundle();
			advanceBundle.putBoolean("isBonus", true);
			advanceBundle.putSerializable("condition", mConditionVo.getAdvancedCondition());
			advanced.putExtras(advanceBundle);
			// 50 is the same value ActBonusListSearch uses for its advanced-filter request.
			startActivityForResult(advanced, 50);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
