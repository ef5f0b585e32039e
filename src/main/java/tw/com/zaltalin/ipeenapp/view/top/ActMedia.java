/*
 * Shows a paged list of media entries, each with its related shops, filtered by a channel picked
 * in a MediaMenuView. search() starts a GetMedias request for the current mMediaType and mPage.
 * onProcessCompleted replaces the list for page 1 and appends for later pages. LisScrollNextPage
 * records the last visible position; when scrolling stops at the end and mTotal exceeds the loaded
 * count, it increments mPage and calls search again. A channel change clears the adapter and
 * resets mPage to 1 before searching.
 */
package tw.com.zaltalin.ipeenapp.view.top;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.top.GetMedias;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;
import tw.com.zaltalin.ipeenapp.view.shop.LisGotoPOI;
import tw.com.zaltalin.ipeenapp.vo.GetMediasVo;
import tw.com.zaltalin.ipeenapp.vo.MediaInfoListVo;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

public class ActMedia extends ZaltalinNavigationActivity implements OnProcessCompletedListener {
	
	MediaListAdapter mAdapter;
    private MediaMenuView mMenu ;
    /**
     * Category id of the selected channel, sent with every GetMedias request.
     */
    String mMediaType = "";
    int mPage = 1;
    int mTotal;
    /**
     * Exclusive end of the visible range, so it equals the adapter count exactly when the last row
     * is on screen.
     */
    int visibleLastIndex = 0;   //最后的可视项索引 
	private ListView mListView;
	private String token;
	private String deviceId;
	/**
	 * Backing list of mAdapter; both setMediasList and appendMediasList change it in place.
	 */
	private List<MediaInfoListVo>  list;
	private int seletcedIndex = 0; //已选择项
	
	final void search() {
		showLoading();
		// Token and device id are read once in onCreate and reused for every page.
		GetMedias task = new GetMedias(ActMedia.this,token,deviceId,mMediaType,mPage);
		task.execute("");
		seletcedIndex = 0;
	}
	
	/**
	 * 追加并显示Medias中的MediaInfoListVo 对象
	 * @param Medias MediaInfoListVo[] Medias
	 */
	protected void appendMediasList(MediaInfoListVo[] Medias) {
		// A null result array is ignored and leaves the current rows unchanged.
		if((list != null)&&(Medias!= null)){
			for(MediaInfoListVo media:Medias){
				list.add(media);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_media);
		token = getToken();
		deviceId = this.getDeviceId_2();

		mListView = (ListView)findViewById(R.id.listview);
		list  = new ArrayList<MediaInfoListVo>();
		mAdapter = new MediaListAdapter(this,list);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(View.inflate(this, R.layout.view_empty, null));
		mListView.setOnScrollListener(new LisScrollNextPage(this));
		mMenu = (MediaMenuView)findViewById(R.id.act_focus_list_menu);
	    mMenu.setCurrentSelectStatus("0", "TYPE_ALL", getResources().getString(R.string.all) );
	    
	    mMenu.getMediaChannelMenu().setOnSelectedListener(new SelectOptionMenu.OnMenuSelectedListener() {
			@Override
			public void onSelected(Context context, Object obj) {	//点击菜单中的一项事件
				try {
					// Clearing the adapter empties list as well, since the adapter wraps it.
					mAdapter.clear();
					JSONObject j = (JSONObject)obj;
					// A selection without cateId throws JSONException, which is printed, and no
					// search runs.
					String k = j.getString("cateId");
				    mMediaType = k;
					mPage = 1;
					search();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		    
	    });
	    search();
	}
	
    @Override
    public void onBackPressed(){
        if(mMenu.isPickerClicked()){
            mMenu.close();           
        }
        else{ 
            backToMainActivity();
        }
    }
    
	@Override
	public void onProcessCompleted(String task, Object result) {
		try{
			if(task.equals("GET_MEDIAS")){
				GetMediasVo x = (GetMediasVo) result;
				mTotal = x.getTotal();
				AppLog.d(ActMedia.class.getSimpleName(),"total=>"+mTotal);
				// Page 1 replaces the rows; for example, the result for page 3 is appended after
				// the 40 rows already loaded.
				if(mPage == 1){
					setMediasList(x.getMedias());
					seletcedIndex = 0;
				}
				else{
					appendMediasList(x.getMedias());
					// For appended pages the index becomes one less than the last visible
					// position, so setSelection runs only when it comes out as 0 and the scroll
					// position is otherwise kept.
					seletcedIndex = visibleLastIndex-1;
				}
				if(seletcedIndex == 0)
					mListView.setSelection(seletcedIndex);//设置默认选中的项
			}
		}
		finally {
			closeLoading();
		}		
	}
	/**
	 * 设置并显示Medias中的所有MediaInfoListVo 对象
	 * @param medias MediaInfoListVo[]
	 */
	public void setMediasList(MediaInfoListVo[] medias) {
		// medias must be non-null, because the enhanced for loop reads it directly.
		list.clear();
		for (MediaInfoListVo media : medias) {
			list.add(media);
		}
		
		mAdapter.notifyDataSetChanged();
	}
    
	static class LisScrollNextPage extends PauseOnScrollListener {	//处理scroll事件的Listener
		private ActMedia activity;
		
		public LisScrollNextPage(ActMedia act){
			super(ImageLoader.getInstance(), true, true);
			activity = act;
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			// Example: first visible 10 and 8 visible gives 18.
			activity.visibleLastIndex = firstVisibleItem+visibleItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			super.onScrollStateChanged(view, scrollState);
			int itemsLastIndex = activity.mAdapter.getCount(); //数据集最后一项的索引 
			// Example: 20 loaded, last visible 20, mTotal 35 leads to a request for the next page;
			// with mTotal 20 nothing is requested.
			if((scrollState == SCROLL_STATE_IDLE )&&(activity.visibleLastIndex == itemsLastIndex)&&(activity.mTotal > itemsLastIndex)) {
				activity.mPage++;
				activity.search();
			}
		}
	}
	
	static class MediaListAdapter extends ArrayAdapter<MediaInfoListVo>{

		public MediaListAdapter(Context context, List<MediaInfoListVo> posts){
			super(context, 0, posts);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call instead of reusing convertView, so ll_shops
			// starts empty before shops are added.
			View v = LayoutInflater.from(getContext()).inflate(R.layout.adapter_media_list, parent, false);
			MediaInfoListVo Media = getItem(position);
			((TextView)v.findViewById(R.id.name)).setText(Media.getName());
			((TextView)v.findViewById(R.id.txt_date)).setText(Media.getDate());
			ViewGroup relatedShops = (ViewGroup)v.findViewById(R.id.ll_shops);
			ShopVo[] shops = Media.getShops();
			// getShops must return a non-null array, since its length is read directly.
			int len = shops.length;
			// add shops to ll_shops
			for(int i = 0; i < len; i++){
				ShopVo shop = shops[i];
				// Only the last shop gets true, which hides its divider.
				relatedShops.addView(_createShopRectView(relatedShops, shop, i==len-1));
			}
			
			return v;
		}

	    private View _createShopRectView(ViewGroup container, ShopVo shop, boolean last){
	    	View v = LayoutInflater.from(getContext()).inflate(R.layout.rect_shop, container,  false);
	    	((TextView)v.findViewById(R.id.name)).setText(shop.getName());
	    	((TextView)v.findViewById(R.id.address)).setText(shop.getCity());
	    	v.setOnClickListener(new LisGotoPOI(shop.getsId()));
		    if(last)
		    	v.findViewById(R.id.divider).setVisibility(View.GONE);
		    return v;
	    }		
	}	
}
