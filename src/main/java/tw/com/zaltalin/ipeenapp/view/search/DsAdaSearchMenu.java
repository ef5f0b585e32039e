/*
 * Renders search menu entries from a list of SearchMenuVo in a ListView, reusing rows through a
 * ViewHolder kept in each row's tag. Title entries show only the header text; other entries show
 * the name and the hot area, plus a separation line when the entry has one.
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

public class DsAdaSearchMenu extends ArrayAdapter<SearchMenuVo> {
	private static final String TAG = "DsAdaSearchMenu";

	public DsAdaSearchMenu(Context context, int resource, List<SearchMenuVo> objects, ListView listView) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views are looked up once and kept in the holder tag;
		// a recycled row gets its holder back from the tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.listview_search_menu, null);
			holder = new ViewHolder();
			holder.menuHeader = (TextView) convertView.findViewById(R.id.toolsHeader);
			holder.menuName = (TextView) convertView.findViewById(R.id.lsvSearchMenu_name);
			holder.hotArea = (RelativeLayout) convertView.findViewById(R.id.layout_hot);
			holder.separationLine = (View) convertView.findViewById(R.id.separationLine);
			holder.separationLine.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The line is hidden on both paths and then set again below from the entry, so a
			// recycled row never keeps the previous row's line.
			holder.separationLine.setVisibility(View.GONE);

		}

		// Each visibility is set on both branches because a recycled row may last have shown the
		// other kind of entry.
		SearchMenuVo vo = getItem(position);
		// 為head就不用show menu
		if (vo.isTitle()) {
			holder.menuName.setVisibility(View.GONE);
			holder.hotArea.setVisibility(View.GONE);
			holder.separationLine.setVisibility(View.GONE);
			holder.menuHeader.setVisibility(View.VISIBLE);
			holder.menuHeader.setText(vo.getDisplay());
		} else {
			holder.menuHeader.setVisibility(View.GONE);

			holder.hotArea.setVisibility(View.VISIBLE);
			holder.menuName.setVisibility(View.VISIBLE);
			holder.menuName.setText(vo.getDisplay());
			if (vo.hasLine()) {
				holder.separationLine.setVisibility(View.VISIBLE);
			} else {
				holder.separationLine.setVisibility(View.GONE);

			}
		}
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout hotArea;
		TextView menuHeader;
		TextView menuName;
		View separationLine;

	}
}
