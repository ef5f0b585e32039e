/*
 * Shows a paged list of focus items under a banner ad, filtered by a type picked from a drop-down
 * menu, and opens a detail screen when a row is tapped. onCreate starts the first GetFocusList
 * request, and onProcessCompleted receives its result. The first result builds the list, adapter,
 * listeners and menu through _initUI. Later results are appended to the shared mFocuses list that
 * the adapter wraps. Scrolling to the last row asks for the next page while fewer than mTotal
 * items are loaded, and picking a menu type clears the rows and reloads page 1.
 */
package tw.com.zaltalin.ipeenapp.view.top;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.badge.ResetFocusBadge;
import tw.com.zaltalin.ipeenapp.biz.cmd.top.GetFocusList;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.common.IpPagerIndicator;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu.OnMenuSelectedListener;
import tw.com.zaltalin.ipeenapp.view.common.SingleMenuView;
import tw.com.zaltalin.ipeenapp.view.common.SingleMenuView.SingleMenuVo;
import tw.com.zaltalin.ipeenapp.vo.FocusListVo;
import tw.com.zaltalin.ipeenapp.vo.FocusVo;

public class ActFocusList extends ZaltalinNavigationActivity  implements OnItemClickListener, OnProcessCompletedListener{
	 
	private final static String TAG = ActFocusList.class.getSimpleName();
	/**
	 * These type values are passed to GetFocusList as the filter and stored as menu item values;
	 * DsAdaFocusList picks a row's label and color by comparing the row type with TYPE_FOOD.
	 */
	public final static String TYPE_ALL = "";
	public final static String TYPE_FOOD = "FOOD";
	public final static String TYPE_TRAVEL = "TRAVEL";
	
	/**
	 * Current filter, read by _getFocusList each time a request is built, so a menu change affects
	 * every later page request.
	 */
	String mFocusType = TYPE_ALL;
	/**
	 * Backing list of mAdapter, created once in _initUI; later results are added here and shown
	 * after notifyDataSetChanged.
	 */
	List<FocusVo> mFocuses;
	DsAdaFocusList mAdapter; 
	/**
	 * Total count reported by the latest result, compared with the adapter count to decide whether
	 * another page exists.
	 */
	int mTotal;
    private SingleMenuView mMenu ;
    /**
     * Stays true until the first GET_FOCUS_LIST result builds the UI; after that, results are
     * appended instead of rebuilding views.
     */
    private boolean mFirstTimeLoading = true;
    private PullToRefreshListView mPullToRefreshListView;
    ActFocusList  activity ;
    /**
     * Page number of the latest paging request, starting at 1.
     */
    int mPage = 1;
    private LinearLayout rootLayout ;
    private  AdView adView;
    private ZaltalinConfigDao configDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_focus_list);
        activity = this;
        mFocusType = TYPE_ALL;
        configDao = new ZaltalinConfigDao(this);
        rootLayout = (LinearLayout)findViewById(R.id.root_layout);
        if(adView != null){
        	adView.destroy();
        	rootLayout.removeView(adView);
        }
        adView = new AdView(this);
        String  banner_id = getResources().getString(R.string.banner_ad_unit_id_default);
        if(mFocusType.equals(ActFocusList.TYPE_TRAVEL)){
        	banner_id = getResources().getString(R.string.banner_ad_unit_id_travel);
        }else if(mFocusType.equals(ActFocusList.TYPE_FOOD)){
        	banner_id = getResources().getString(R.string.banner_ad_unit_id_food);
        }        
        adView.setAdUnitId(banner_id);
        adView.setAdSize(AdSize.SMART_BANNER);
    	rootLayout.addView(adView);
    	AdRequest adRequest = new AdRequest.Builder().build();        
     	adView.loadAd(adRequest);              
        showLoading();
        // The list views, adapter and menu are only wired once this request's result arrives in
        // onProcessCompleted.
        _getFocusList(mPage);
    }

    /**
     * Runs once, on the first result: it copies the items, shows the newest-focus dialog when
     * needed, stores the total, then wires the adapter, scroll paging, refresh handler and type
     * menu.
     */
    private void _initUI(FocusListVo vo){
    	
    	FocusVo[] selected = vo.getSelected();
    	mFocuses = new ArrayList<FocusVo>();
        mFocuses.addAll(Arrays.asList(vo.getFocus()));
        
        // The dialog only appears when the result carries at least one selected item; an empty
        // array skips it.
        if(selected.length > 0){
            _showNewestFocus(selected);
        }

        mTotal = vo.getTotal();

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_act_focus_list);
        
        ListView actualListView = mPullToRefreshListView.getRefreshableView();
        
        mAdapter = new DsAdaFocusList(this, mFocuses);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
        
        // Pull gestures are switched off, so more rows are loaded through the last-item listener
        // below.
        mPullToRefreshListView.setMode(Mode.DISABLED);
        mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
    		@Override
    		public void onLastItemVisible() {
    			// Example: with 20 rows loaded and mTotal 45, page 2 is requested; once 45 rows
    			// are loaded the check fails and no request is sent.
    			mPage ++;
    			if(mAdapter.getCount() < mTotal){
    				_getFocusList(mPage);    						
    			}
    		}});
        
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

        	  @Override
        	  public void onPullDownToRefresh(
        		PullToRefreshBase<ListView> refreshView) {
        	    // Page 1 is requested and mFocuses emptied; the result is then appended by the
        	    // non-first-load branch of onProcessCompleted.
        	    _getFocusList(1);
        		mFocuses.clear();
        	  }

        		@Override
        		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        		}
        	});   
        // Menu
	    // ==============================================================================
	    mMenu = (SingleMenuView)findViewById(R.id.act_focus_list_menu);
	    mMenu.setMenuItems(_composeMenuItems());
	    
		// The default selection shows the first menu label with TYPE_ALL, matching the initial
		// mFocusType.
		SingleMenuVo defaultItem = new SingleMenuVo();
		defaultItem.setDisplay(getResources().getString(R.string.focus_menu_0));
		defaultItem.setValue(TYPE_ALL);
		mMenu.setCurrentSelectStatus(defaultItem);
		mMenu.setMenuOnItemClickListener(new OnMenuSelectedListener(){

			@Override
			public void onSelected(Context context, Object obj) {
			    // The value is one of the type strings paired with the labels in
			    // _composeMenuItems.
			    String k = (String)obj;
		    	mFocusType = k;
		    	// Clearing the adapter also empties mFocuses, because the ArrayAdapter holds that
		    	// list as its data, so the page-1 result replaces the old rows.
		    	mAdapter.clear();
		        showLoading();
		    	_getFocusList(1);
		    	// Resetting the page means the next last-row scroll asks for page 2 of the new
		    	// type.
		    	mPage = 1;
			}}
		);
	    // ==============================================================================
    }
    
    /**
     * Compose menu items to be displayed in drop-down list
     * @return menu items pairing each display text with its focus type
     */
    private List<SingleMenuVo> _composeMenuItems(){
    	List<SingleMenuVo> menuItems = new ArrayList<SingleMenuVo>();
    	String[]arr = getResources().getStringArray(R.array.focus_item_array);
    	// Labels are paired with values by index, so the string array may hold at most three
    	// entries; a fourth would throw ArrayIndexOutOfBoundsException on val[i].
    	String[] val = new String[]{TYPE_ALL, TYPE_FOOD, TYPE_TRAVEL};
    	int len = arr.length;
    	for(int i = 0; i < len; i++){
    		SingleMenuVo vo = new SingleMenuVo();
    		vo.setDisplay(arr[i]);
    		vo.setValue(val[i]);
    		menuItems.add(vo);
    	}
    	return menuItems;
    }
    
    /**
     * Display a dialog to list newest focus
     * @param vos
     */
    private void _showNewestFocus(FocusVo[] vos){
    	
        // Builds a dialog from a custom layout whose OK button dismisses it; a pager inside shows
        // one page per item with a dot indicator.
        AlertDialog.Builder  builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dia_newest_focus, (ViewGroup)getCurrentFocus(), false);
        builder.setView(view);
		
        final AlertDialog dialog  = builder.create();
        view.findViewById(R.id.dia_newest_focus_btn_ok).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}});
		
		ViewPager pager = (ViewPager)view.findViewById(R.id.viewpager);
		pager.setAdapter(new ViewPagerAdapter(this, vos));
	
		IpPagerIndicator pagerIndicator = (IpPagerIndicator)view.findViewById(R.id.dia_newest_focus_indicator);
		// The indicator gets one position per item, starts at 0, and follows swipes as the pager's
		// page-change listener.
		pagerIndicator.init(vos.length, 0);
		pager.setOnPageChangeListener(pagerIndicator);

		dialog.show();		
    }
    
	// ================================================
	// Event Handler
	// ================================================
    
    @Override
    public void onBackPressed(){
        // A back press first closes an open menu picker; mMenu is null until the first result
        // builds the UI, so back then leads straight to the main activity.
        if(mMenu != null && mMenu.isPickerClicked()){
            mMenu.close();           
        }
        else{ 
            backToMainActivity();
        }
    }
    
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row object comes from the adapter, and its focus id is passed to ActFocus.
		FocusVo vo = (FocusVo)parent.getItemAtPosition(position);
		_startSingleFocusActivity(vo.getFocusId());
	}
	
	@Override
	public void onProcessCompleted(String task, Object result) {
		try{
			// Only GET_FOCUS_LIST results are handled; any other task just closes the loading
			// indicator.
			if(task.equals("GET_FOCUS_LIST")){
				resetFocusBadge();
				FocusListVo vo =  (FocusListVo) result;
				if(mFirstTimeLoading){
					_initUI((FocusListVo) result);
					mFirstTimeLoading = false;
				}
				else{
					mTotal = vo.getTotal();
					// This branch covers later pages, pull refresh after mFocuses was cleared, and
					// a type change after the adapter was cleared.
					mFocuses.addAll(Arrays.asList(vo.getFocus()));
					mAdapter.notifyDataSetChanged();
			    	mPullToRefreshListView.onRefreshComplete();
				}
			}
		}
		finally {
			// Placed in finally so the loading indicator closes even if handling the result
			// throws.
			closeLoading();
		}
	}
	
	// ================================================
	// Helper
	// ================================================

	final void _getFocusList(int page){
		// background task
		GetFocusList task = new GetFocusList(this, mFocusType, page);
		task.execute("");
	}
	
    private void _startSingleFocusActivity(String id){
    	Intent intent = new Intent(this, ActFocus.class);
    	// The id is passed under the extra key focusId.
    	intent.putExtra("focusId", id);
    	startActivity(intent);
    }
    
    private void resetFocusBadge(){
    	try{
    		String kind = "12345678901234567890123456789012";
    		String senderId = configDao.getConfig("YOUR_SENDER_ID");
    		String token = getToken();
    		// The badge reset request is only sent when a sender id is stored in the config.
    		if(senderId != null){
        		ResetFocusBadge resetFocusBadge = new ResetFocusBadge(activity,  kind, token, senderId,"android");
        		resetFocusBadge.execute("");
        	}
    	}catch(Exception e){
    		// Any exception is only logged, so a failed badge reset never stops the list from
    		// being shown.
    		AppLog.e(TAG, e.getMessage());
    	}  
    }
	
	// ================================================
	// Inner Class
	// ================================================
	
	static class ViewPagerAdapter extends PagerAdapter{

		private ActFocusList activity;
		private FocusVo[] mFocusVos;
		
		public ViewPagerAdapter(ActFocusList ctx, FocusVo[] focusVos){
			activity = ctx;
			mFocusVos = focusVos;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View)object);
		}

		@Override
		public int getCount() {
			// One pager page per selected item.
			return mFocusVos.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ViewPager vp = (ViewPager)container;
			LayoutInflater inflater = LayoutInflater.from(activity);
			View v = inflater.inflate(R.layout.adapter_newest_focus, container, false);
			((TextView)v.findViewById(R.id.name)).setText(mFocusVos[position].getTitle());
			ZaltalinUIHelper.setImageFromUrl(mFocusVos[position].getPhoto(), (ImageView)v.findViewById(R.id.image));
			// A view is inserted at its page index when the pager already has that many children,
			// otherwise appended; for example, with 2 children, position 1 goes in at index 1 and
			// position 2 is appended.
			if(position < vp.getChildCount())
				vp.addView(v, position);
			else
				vp.addView(v);
			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is keyed by its own view, which instantiateItem returns as the page
			// object.
			return view == object;
		}
		
	}
}
