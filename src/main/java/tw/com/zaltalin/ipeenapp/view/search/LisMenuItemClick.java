/*
 * Handles taps on search menu rows and starts the matching screen from the stored context. Title
 * rows do nothing. A "more" entry opens ActMoreSearch with the entry itself, and a custom search
 * entry opens ActCustomSearch for a result with the given request code. Any other entry opens
 * ActListSearch with extras chosen by the entry's type.
 */
package tw.com.zaltalin.ipeenapp.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.SearchMenuVo;

public class LisMenuItemClick implements OnItemClickListener {
	private Context context;

	private int requestCode;

	public LisMenuItemClick(Context context,int requestCode) {
		this.context = context;
		this.requestCode=requestCode;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchMenuVo vo = (SearchMenuVo) parent.getItemAtPosition(position);
		// The context is cast to BaseActivity on every tap, title rows included, so it must be
		// one.
		BaseActivity activity = (BaseActivity) context;

		if (!vo.isTitle()) {
			if (vo.isMore()) {
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("menuVo", vo);
				i.putExtras(bundle);
				i.setClass(context, ActMoreSearch.class);
				context.startActivity(i);

			} else if (vo.isCustomSearch()) {
				Intent i = new Intent(activity, ActCustomSearch.class);
				// The result comes back to the hosting activity's onActivityResult under
				// requestCode.
				activity.startActivityForResult(i, requestCode);
			} else {
				Intent i = new Intent();

				Bundle bundle = new Bundle();
				// KEYWORD also records the keyword. FOOD and TRAVEL send the search value as
				// pickedId with fixed channel and category ids. AREA parses the search value into
				// an integer districtId, so a non-numeric value throws NumberFormatException.
				// Other types fall back to a keyword search.
				switch (vo.getType()) {

				case KEYWORD:
					SearchShopMgr.createSearchKeyword(context, vo.getSearch(), false);
					bundle.putString("keyword", vo.getSearch());

					break;

				/**
				 * 趁吃飯搜尋
				 */
				case FOOD:
					bundle.putString("pickedId", vo.getSearch());
					bundle.putInt("channelId", 1);
					bundle.putInt("cateId", 1001);
					break;
				case AREA:
					bundle.putInt("districtId", Integer.parseInt(vo.getSearch()));
					bundle.putString("bizDisplay", vo.getDisplay());
					break;

				/**
				 * 出門玩
				 */
				case TRAVEL:
					bundle.putString("pickedId", vo.getSearch());
					bundle.putInt("channelId", 4);
					bundle.putInt("cateId", 1004);
					break;
				default:
					bundle.putString("keyword", vo.getSearch());
					break;

				}
				i.putExtras(bundle);
				i.setClass(context, ActListSearch.class);
				context.startActivity(i);
			}

		}
	}
}
