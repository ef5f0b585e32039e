/*
 * Handles a tap in the search area list. It flips the tapped row's indicator, saves the tapped
 * area's cities as the search area, and finishes the hosting ActSetSearchArea with RESULT_OK,
 * which ActSetting uses to refresh its area label.
 */
package tw.com.zaltalin.ipeenapp.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.Area;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;

public class ListViewItemClick implements AdapterView.OnItemClickListener
{
	/**
	 * This must be an ActSetSearchArea, or the cast in onItemClick throws ClassCastException.
	 */
	private Context context;

	public ListViewItemClick(Context context)
	{
		this.context = context;
	}

    @Override
	public void onItemClick(AdapterView<?> parent,
                                   View view,
                                   int position,
                                   long id)
    {

		ActSetSearchArea actSetSearchArea = (ActSetSearchArea) context;

		Area parentKey = (Area) parent.getItemAtPosition(position);
		
		// These ids match the row layout that DsAdaAreaList inflates.
		ImageView selectedBtn = (ImageView) view.findViewById(R.id.toggleBtn);
        ImageView unselectedBtn = (ImageView) view.findViewById(R.id.bt_unselected);

        /**
         * 目前的選中狀態,將結果save 起來
		 */
        if (selectedBtn.getVisibility() == View.GONE) {
            selectedBtn.setVisibility(View.VISIBLE);
            unselectedBtn.setVisibility(View.GONE);
		} else {
            selectedBtn.setVisibility(View.GONE);
            unselectedBtn.setVisibility(View.VISIBLE);
		}

        ZaltalinConfigDao zaltalinConfigDao = new ZaltalinConfigDao(context);
        // The tapped area's cities are saved whichever way the indicator flipped; the flip is only
        // visual, since the screen finishes right after.
        zaltalinConfigDao.resetSearchArea(parentKey.getCities());

		// The result intent carries an empty bundle; ActSetting reads only the result code.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		intent.putExtras(bundle);
		actSetSearchArea.setResult(Activity.RESULT_OK, intent);
		actSetSearchArea.finish();
	}
}
