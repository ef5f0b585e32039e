/*
 * ArrayAdapter that fills each row's text1 with a formatted string built from one Recommand's
 * content and total.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.vo.poi.Recommand;

/**
 * 網友推薦列表：每列顯示推薦內容與推薦人數
 */
public class DsAdaPoiRecommandListAdapter extends ArrayAdapter<Recommand> {

	public DsAdaPoiRecommandListAdapter(Context context, int resource, List<Recommand> recommands) {
		// The layout passed in must contain a TextView with id android.R.id.text1, because both
		// the base adapter and getView look it up.
		super(context, resource, android.R.id.text1, recommands);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		Recommand recommand = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(getContext().getResources().getString(
				R.string.poi_recommand_top_common_2, recommand.getContent(), recommand.getTotal()));
		return row;
	}
}
