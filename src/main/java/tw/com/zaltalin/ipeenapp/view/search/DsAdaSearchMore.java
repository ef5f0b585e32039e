/*
 * Renders SearchMenuVo entries as plain menu rows in the same row layout as the search menu, with
 * no header handling. Each row shows the entry's display text and the hot area, plus a separation
 * line when the entry has one, and row views are reused through a ViewHolder kept in the row tag.
 */
package tw.com.zaltalin.ipeenapp.view.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.vo.SearchMenuVo;

public class DsAdaSearchMore extends ArrayAdapter<SearchMenuVo> {
	private static final String TAG = "DsAdaSearchMore";

	public DsAdaSearchMore(Context context, int resource, List<SearchMenuVo> objects, ListView listView) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows get them back
		// from the tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.listview_search_menu, null);
			holder = new ViewHolder();
			holder.menuName = (TextView) convertView.findViewById(R.id.lsvSearchMenu_name);
			holder.hotArea = (RelativeLayout) convertView.findViewById(R.id.layout_hot);
			holder.separationLine = (View) convertView.findViewById(R.id.separationLine);
			holder.separationLine.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.separationLine.setVisibility(View.GONE);
		}

		SearchMenuVo vo = getItem(position);
		// The hot area is shown and the line set from the entry on every call, so a recycled row
		// reflects this entry's state.
		holder.hotArea.setVisibility(View.VISIBLE);
		holder.menuName.setText(vo.getDisplay());
		if (vo.hasLine()) {
			holder.separationLine.setVisibility(View.VISIBLE);
		} else {
			holder.separationLine.setVisibility(View.GONE);

		}

		return convertView;
	}

	static class ViewHolder {
		RelativeLayout hotArea;
		TextView menuName;
		View separationLine;

	}
}
