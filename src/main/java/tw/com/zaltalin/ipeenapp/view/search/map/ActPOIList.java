/*
 * Shows a list of search results passed in by the launching intent, and opens the detail screen
 * for the entry the user taps. onCreate unpacks the results into mPoiList, and the same list both
 * feeds the adapter and is indexed by onItemClick, so a list position always maps to the result
 * shown at that row.
 */
package tw.com.zaltalin.ipeenapp.view.search.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.common.DsAdaPOIList;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;

public class ActPOIList extends BaseActivity implements OnItemClickListener{	
	private List<SearchPOIResult> mPoiList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_poi_list);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The layout may have no toolbar; the up arrow is only enabled when one is present.
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			ActionBar ab = getSupportActionBar();
			ab.setDisplayHomeAsUpEnabled(true);
		}

		Bundle bundle = getIntent().getExtras();
		ArrayList<Parcelable> poiList = bundle.getParcelableArrayList("list");
		// The "list" extra is expected to hold the whole result list as its first element; missing
		// extras or an empty list would throw here.
		mPoiList = (List<SearchPOIResult>) poiList.get(0);

		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new DsAdaPOIList(this, 0, mPoiList, listView));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// position indexes the same list the adapter was built from, so it picks the tapped
			// result directly.
			SearchPOIResult result = mPoiList.get(position);
			Bundle bundle = new Bundle();
			Intent intent = new Intent(this, ActPOIInfo.class);
			// The detail screen gets the result id as a string under "s_id".
			bundle.putString("s_id", String.valueOf(result.getsId()));
			intent.putExtras(bundle);
			startActivity(intent);
	}
	
}
