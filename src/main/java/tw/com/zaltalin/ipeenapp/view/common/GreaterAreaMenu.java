/*
 * Area menu whose constructor loads its area list from MenuMgr and, when the list is non-empty,
 * fills the area menu first and then the business-district menu; every other behaviour comes from
 * AreaBizDistrictMenu.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.biz.MenuMgr;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class GreaterAreaMenu extends AreaBizDistrictMenu {

	public GreaterAreaMenu(Context context, View pickerView,
			TextView pickerText, View panelView, ListView areaList,
			ListView bizDistrictList, int titleId, View shadowView,
			ImageView arrow) {
		super(context, pickerView, pickerText, panelView, areaList, bizDistrictList, titleId, shadowView, arrow);
		
        mAreaList = areaList;
    	mBizDistrictList = bizDistrictList;
    	mTitleId = titleId;
    	
        mAreas = MenuMgr.getBizDistrictList(context, true);
        // With a null or empty list neither setAreaMenu nor setBizDistrictMenu runs.
        if(mAreas != null && mAreas.size() != 0) {
	        setAreaMenu(mAreas);
	        
	        // A missing first area or district list is only logged as a warning;
	        // setBizDistrictMenu still runs afterwards.
	        if(mAreas.get(0) == null || mAreas.get(0).getBizDistricts() == null) {
	        	AppLog.w(GreaterAreaMenu.class.getSimpleName(), "mAreas:" + mAreas.get(0));
	        	AppLog.w(GreaterAreaMenu.class.getSimpleName(), "bizDistricts:" + (mAreas.get(0) == null ? null : mAreas.get(0).getBizDistricts()));
	        }
	        setBizDistrictMenu();
		}
	}

}
