/*
 * Builds a filter bar for a favorites list. The constructor inflates a fixed layout.
 * onFinishInflate then creates a sort menu, a channel/category menu and an area menu, plus a star
 * menu for COLLECTED_MENU, and gives each menu the other menus as its group. mMenuInUse collects
 * the active menus for isPickerClicked and closeAll. Callers attach listeners and restore saved
 * choices through setCurrentSelectStatus. All of these need onFinishInflate to have run outside
 * edit mode, because the menu fields stay null until then.
 */
package tw.com.zaltalin.ipeenapp.view.favorites;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.common.ChannelCateMenu;
import tw.com.zaltalin.ipeenapp.view.common.GreaterAreaMenu;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu.OnMenuSelectedListener;

/**
 * Filter bar for a favorites list. The menu type comes from the first zaltalin_menu attribute, and
 * the star menu exists only for COLLECTED_MENU.
 */
public class CollectMenuView extends FrameLayout
{
	private static final String TAG = CollectMenuView.class.getSimpleName();
	/**
	 * Menu type values that the zaltalin_menu attribute may hold; onFinishInflate and
	 * setCurrentSelectStatus compare mMenu_type against COLLECTED_MENU only.
	 */
	public static final String COLLECTED_MENU="collected_menu";
	public static final String EATED_MENU="eated_menu";
	public static final String REVIEWED_MENU="reviewed_menu";
	private Context mContext;
	private SelectOptionMenu mSortMenu, mStarMenu;
	private SelectOptionMenu mChannelCateMenu;
	private SelectOptionMenu mBizMenu;
	private String mMenu_type;
	/**
	 * Order matters for closeAll, which uses index 0: the star menu for COLLECTED_MENU, otherwise
	 * the category menu.
	 */
	private SelectOptionMenu[] mMenuInUse;

	/**
	 * Serializable snapshot of each menu's selected value and its display text, applied by
	 * setCurrentSelectStatus; the star fields are read only for COLLECTED_MENU.
	 */
	public static class MenuStatusVo implements Serializable {
		public String sort; //排序
		public String star; //星等
		public int channelId;	//類別Id
		public int masterId; //分類Id
		public String countryId; //地區Id
		public String areaId; //商圈Id
		public int bizDistirctId; 
		
		public String sortDisplay; //排序文字
		public String starDisplay; //星等文字
		public String cateDisplay; //類別-分類文字
		public String areaDisplay; //商圈文字
		public String getAreaDisplay() {
			return areaDisplay;
		}
		public String getAreaId() {
			return areaId;
		}
		public int getBizDistirctId() {
			return bizDistirctId;
		}
		public String getCateDisplay() {
			return cateDisplay;
		}
		public int getChannelId() {
			return channelId;
		}
		public String getCountryId() {
			return countryId;
		}
		public int getMasterId() {
			return masterId;
		}
		public String getSort() {
			return sort;
		}
		public String getSortDisplay() {
			return sortDisplay;
		}
		public String getStar() {
			return star;
		}
		public String getStarDisplay() {
			return starDisplay;
		}
		public void setAreaDisplay(String areaDisplay) {
			this.areaDisplay = areaDisplay;
		}
		public void setAreaId(String areaId) {
			this.areaId = areaId;
		}
		public void setBizDistirctId(int bizDistirctId) {
			this.bizDistirctId = bizDistirctId;
		}
		public void setCateDisplay(String cateDisplay) {
			this.cateDisplay = cateDisplay;
		}
		public void setChannelId(int channelId) {
			this.channelId = channelId;
		}
		public void setCountryId(String countryId) {
			this.countryId = countryId;
		}
		public void setMasterId(int masterId) {
			this.masterId = masterId;
		}
		public void setSort(String sort) {
			this.sort = sort;
		}
		public void setSortDisplay(String sortDisplay) {
			this.sortDisplay = sortDisplay;
		}
		public void setStar(String star) {
			this.star = star;
		}
		public void setStarDisplay(String starDisplay) {
			this.starDisplay = starDisplay;
		}
		
		
	}

	public CollectMenuView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.zaltalin_menu);
		// Index 0 of the zaltalin_menu styleable; onFinishInflate calls equals on this value, so
		// layouts using this view set the attribute.
		mMenu_type = a.getString(0);
		// Added in the constructor, before XML children are attached, so this layout is child 0
		// and the first XML child ends up at index 1.
		addView(LayoutInflater.from(context).inflate(R.layout.contain_collect_menu, null, false));	
	}
	
	private SelectOptionMenu _setDistrictMenu(){
		// The area menu uses the main picker button views and shares the R.id.listContainer id
		// with the category menu.
		SelectOptionMenu districtMenu = new GreaterAreaMenu(mContext, 
			findViewById(R.id.mainPickerBtn),
			(TextView) findViewById(R.id.tv_mainBtn),
			findViewById(2131624592),
			(ListView) findViewById(R.id.prefixList),
			(ListView) findViewById(R.id.bizList),			
			R.id.listContainer,			
			findViewById(R.id.mainBtnBgPart1),
			(ImageView) findViewById(R.id.iv_mainBtnIcon));
		
		return districtMenu;
	}
	
	protected SelectOptionMenu _setCatePicker(){
		SelectOptionMenu cateMenu = new ChannelCateMenu(mContext,
				findViewById(R.id.orderPickerBtn), 
				(TextView) findViewById(R.id.tv_orderBtn), 
				findViewById(R.id.arrow_orderList), 
				(ListView) findViewById(R.id.filterList),
				(ListView) findViewById(R.id.orderList),
				R.id.listContainer,
				findViewById(R.id.orderBtnBgPart1),
				(ImageView) findViewById(R.id.iv_orderBtnIcon));
		return cateMenu;
	}
	
	protected SelectOptionMenu _setSortPicker(){
		// Of the menu builders, only the sort menu receives mMenu_type.
		SelectOptionMenu sortMenu = new SortMenu(mContext, 
				findViewById(R.id.menu1orderBtn),
				(TextView) findViewById(R.id.tv_orderbtn1),
				findViewById(R.id.arrow_menu1orderlist),
				(ListView) findViewById(R.id.menu1orderList),
				findViewById(2131624653),
				(ImageView) findViewById(R.id.menu1Icon),
				mMenu_type);
		return sortMenu;
	}
	
	protected SelectOptionMenu _setStarPicker(){
		SelectOptionMenu starMenu = new StarMenu(mContext, 
				findViewById(R.id.menu2orderbtn),
				(TextView) findViewById(R.id.tv_orderbtn2),
				findViewById(R.id.arrow_menu2orderlist),
				(ListView) findViewById(R.id.menu2orderList),
				findViewById(2131624651),
				(ImageView) findViewById(R.id.menu2Icon));
		return starMenu;
	}

	public void closeAll() {
		// Delegates to the first menu in use; the behaviour for the other menus depends on
		// SelectOptionMenu.closeAll.
		mMenuInUse[0].closeAll();
	}

	public boolean isPickerClicked(){
		boolean result = false;
		for(SelectOptionMenu menu : mMenuInUse){
			// Stops at the first menu that reports a click, so later menus are not queried.
			if(menu!=null && menu.isPickerClicked()){
				result = true;
				break;
			}
		}
		return result;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// move the child declared in XML into the menu container of the inflated layout
		View containMyReviewTitle = getChildAt(1);
		// Removed in every mode, but outside edit mode it is re-added into R.id.menuContainer at
		// position 0, above the menu views declared in the inflated layout.
		removeViewAt(1);
		// In edit mode no menus are built, so mMenuInUse and the menu fields stay null.
		if (!isInEditMode()){
			
			((FrameLayout) findViewById(R.id.menuContainer)).addView(containMyReviewTitle, 0);
			mSortMenu = _setSortPicker(); 
			mChannelCateMenu = _setCatePicker();
			mBizMenu = _setDistrictMenu();
			if(mMenu_type.equals(COLLECTED_MENU))
			{
				mStarMenu = _setStarPicker();
				// Each group holds every other active menu but never the menu itself.
				mSortMenu.setMenuGroup(new SelectOptionMenu[]{mStarMenu,mChannelCateMenu,mBizMenu});
				mChannelCateMenu.setMenuGroup(new SelectOptionMenu[]{mStarMenu,mSortMenu,mBizMenu});
				mStarMenu.setMenuGroup(new SelectOptionMenu[]{mChannelCateMenu,mSortMenu,mBizMenu});
				mBizMenu.setMenuGroup(new SelectOptionMenu[]{mStarMenu,mSortMenu,mChannelCateMenu});
				mMenuInUse = new SelectOptionMenu[]{mStarMenu, mChannelCateMenu, mSortMenu, mBizMenu};
				// The star button is visible only for the collected type; the other types use GONE
				// so it takes no space.
				findViewById(R.id.menu2orderbtn).setVisibility(View.VISIBLE);
			}else{
				// Without a star menu, each group has two members instead of three.
				mSortMenu.setMenuGroup(new SelectOptionMenu[]{ mChannelCateMenu, mBizMenu});
				mChannelCateMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mBizMenu});
				mBizMenu.setMenuGroup(new SelectOptionMenu[]{ mSortMenu,mChannelCateMenu});
				mMenuInUse = new SelectOptionMenu[]{mChannelCateMenu, mSortMenu, mBizMenu};
				findViewById(R.id.menu2orderbtn).setVisibility(View.GONE);
			}
		}
	}
	
	public void setBizMenuOnItemClickListener(OnMenuSelectedListener listener){
		mBizMenu.setOnSelectedListener(listener);
	}
	
	public void setCateMenuOnItemClickListener(OnMenuSelectedListener listener){
		mChannelCateMenu.setOnSelectedListener(listener);
	}
	
	public void setCurrentSelectStatus(MenuStatusVo menuStatus){
		((SortMenu) mSortMenu).selectItemAt( menuStatus.getSort(),menuStatus.getSortDisplay());
		// mStarMenu exists only for COLLECTED_MENU, so the star fields of menuStatus are ignored
		// for the other types.
		if(mMenu_type.equals(CollectMenuView.COLLECTED_MENU))
			((StarMenu) mStarMenu).selectItemAt(menuStatus.getStar(),menuStatus.getStarDisplay());
		((ChannelCateMenu) mChannelCateMenu).selectItemAt(menuStatus.getChannelId(),menuStatus.getMasterId(),menuStatus.getCateDisplay());
		((GreaterAreaMenu) mBizMenu).selectItemAt(menuStatus.getCountryId(),menuStatus.getAreaId(),menuStatus.getBizDistirctId(),menuStatus.getAreaDisplay());
	
	}
	public void setSortMenuOnItemClickListener(OnMenuSelectedListener listener){
		mSortMenu.setOnSelectedListener(listener);
	}

	public void setStarMenuOnItemClickListener(OnMenuSelectedListener listener){
		// Only usable for COLLECTED_MENU, because mStarMenu is created only in that case.
		mStarMenu.setOnSelectedListener(listener);
	}
}
