/*
 * Bar of filter menus whose set depends on a menu type string read from the zaltalin_menu
 * attribute. The constructor inflates the menu layout. onFinishInflate then moves the XML child
 * into the playlist frame, builds every menu object and, depending on the type, gives each menu
 * the others it shares the bar with, sets which menus are visible and fills mMenuInUse. Callers
 * then read display text, attach selection listeners and restore a saved MenuStatusVo, all through
 * the slot order of mMenuInUse.
 */
package tw.com.zaltalin.ipeenapp.view.common;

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

public class ZaltalinMenuView extends FrameLayout {
	/**
	 * Recognised type values. For any other value, or in edit mode, mMenuInUse stays null and
	 * every method that indexes it fails.
	 */
	private static final String NEARBY_MENU = "nearby_menu";
	private static final String SEARCH_MENU = "search_menu";
	private static final String BONUS_NEARBY_MENU = "bonus_nearby_menu";
	private static final String BONUS_SEARCH_MENU = "bonus_search_menu";

	private Context mContext;
	private SelectOptionMenu mBizMenu;
	private SelectOptionMenu mChannelCateMenu;
	private SelectOptionMenu mSortMenu;
	private SelectOptionMenu mRangeMenu;
	private String mMenu_type;
	/**
	 * Created for every type, but it is grouped and shown only for the two bonus types.
	 */
	private SelectOptionMenu mBonusMenu;
	/**
	 * Slot 3 is null for nearby_menu and search_menu.
	 */
	private SelectOptionMenu[] mMenuInUse; // 0 = range or area, 1 = cate, 2 = sort, 3 = bonus

	public ZaltalinMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.zaltalin_menu);
		// The attribute is required, because onFinishInflate calls equals on this value.
		mMenu_type = array.getString(0);
		View view = LayoutInflater.from(mContext).inflate(2130903199, null, false);
		// The constructor runs before the inflater adds XML children, so this layout is child 0
		// and the content declared inside this view in XML becomes child 1.
		addView(view);
	}

	/**
	 * Each _set method builds one menu object from views already in this hierarchy; grouping and
	 * visibility are set in onFinishInflate.
	 */
	private SelectOptionMenu _setBonusMenu() {
		SelectOptionMenu bonusMenu = new BonusMenu(mContext, findViewById(R.id.menu_bonus), 
				(TextView) findViewById(R.id.text_bonus_picker), findViewById(R.id.bounsplaylistlayout), 
				(ListView) findViewById(R.id.bounsList), findViewById(R.id.shadow_bonus),
				(ImageView) findViewById(R.id.arrow));

		return bonusMenu;
	}
	
	private SelectOptionMenu _setCatePicker() {
		SelectOptionMenu cateMenu = new ChannelCateMenu(mContext, findViewById(R.id.menu_cate),
				(TextView) findViewById(R.id.text_cate_picker), findViewById(R.id.listplaylayout), 
				(ListView) findViewById(R.id.masterList), (ListView) findViewById(R.id.cateList),
				2131624007, findViewById(R.id.shadow_cate), (ImageView) findViewById(2131624577));

		return cateMenu;
	}
	
	private SelectOptionMenu _setDistrictMenu() {
		SelectOptionMenu areaBizMenu = new GreaterAreaMenu(mContext, findViewById(R.id.menu_search_district), (TextView) findViewById(R.id.text_district), 
				findViewById(R.id.area_playlist), (ListView) findViewById(R.id.area_list), (ListView) findViewById(R.id.biz_list), 2131624007,
				findViewById(R.id.shadow), (ImageView) findViewById(R.id.arrow_area));

		return areaBizMenu;
	}

	private SelectOptionMenu _setRangePicker() {
		SelectOptionMenu rangeMenu = new RangeMenu(mContext, findViewById(R.id.menu_range), (TextView) findViewById(R.id.text_picker), 
				findViewById(R.id.rangelayout),(ListView) findViewById(R.id.range_list), findViewById(R.id.shadow_range),
				(ImageView) findViewById(R.id.arrow_range));
		
		return rangeMenu;
	}

	/**
	 * type is 0 for the nearby types and 1 for the search types.
	 */
	private SelectOptionMenu _setSortPicker(int type) {
		SelectOptionMenu sortMenu = new SortMenu(mContext, findViewById(R.id.menu_sort), (TextView) findViewById(R.id.text_sort_picker), 
				findViewById(R.id.sortlist), (ListView) findViewById(R.id.sort_list), 
				findViewById(R.id.shadow_sort), (ImageView) findViewById(R.id.arrow_sort), type);
		
		return sortMenu;
	}

	/**
	 * Valid only after onFinishInflate; the cast holds because mRangeMenu always comes from
	 * _setRangePicker.
	 */
	public void appendRangeItem(String item) {
		((RangeMenu) mRangeMenu).appendItem(item);
	}

	public void closeAll() {
		// Delegates only to the slot 0 menu, which is range or area depending on the type.
		mMenuInUse[0].closeAll();
	}

	public String getAreaDisplay() {	
		return mMenuInUse[0].getDisplay();
	}

	public String getCateDisplay() {
		return mMenuInUse[1].getDisplay();
	}

	public String getMenu_type() {
		return mMenu_type;
	}
	
	public String getSortDisplay() {
		return mMenuInUse[2].getDisplay();
	}
	
	/**
	 * Returns true as soon as any menu in use reports a clicked picker. The null slot 3 in
	 * non-bonus types is skipped.
	 */
	public boolean isPickerClicked() {
		boolean isPickerClicked = false;
		for(SelectOptionMenu menu : mMenuInUse) {
			if(menu != null && menu.isPickerClicked()) {
				isPickerClicked = true;
				break;
			}
		}
		
		return isPickerClicked;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View view = getChildAt(1);
		
		if(view == null)
			throw new IllegalArgumentException("This is ViewGroup class need a child view.");
		
		// The child is detached before it is re-added under the playlist frame, because a view can
		// have only one parent.
		removeViewAt(1);
		
		// In the layout editor the child is only detached and no menus are built.
		if(!isInEditMode()) {
			FrameLayout playList = (FrameLayout) findViewById(R.id.playlist);
			// At index 0 it is drawn beneath the playlist frame's other children.
			playList.addView(view, 0);
			// Every menu is built whatever the type, so setMenu_type can switch to a bonus type
			// later without creating menus.
			mBonusMenu = _setBonusMenu();
			mBizMenu = _setDistrictMenu();
			
			mRangeMenu = _setRangePicker();
			mChannelCateMenu = _setCatePicker();
			
			// Nearby: range sits in slot 0 and the district menu is built but left out of every
			// group.
			if(mMenu_type.equals(NEARBY_MENU)) {
				mSortMenu = _setSortPicker(0);
				mSortMenu.setMenuGroup(new SelectOptionMenu[]{mRangeMenu, mChannelCateMenu});
				mRangeMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mChannelCateMenu});
				mChannelCateMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mRangeMenu});
				mMenuInUse = new SelectOptionMenu[]{mRangeMenu, mChannelCateMenu, mSortMenu, null};
			}
			else if(mMenu_type.equals(SEARCH_MENU)) {
				// Search: the district menu replaces range in slot 0, and the range picker is
				// hidden while the district picker is shown.
				mSortMenu = _setSortPicker(1);
				mBizMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mChannelCateMenu});
				mChannelCateMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mBizMenu});
				mSortMenu.setMenuGroup(new SelectOptionMenu[]{mBizMenu, mChannelCateMenu});
				mMenuInUse = new SelectOptionMenu[]{mBizMenu, mChannelCateMenu, mSortMenu, null};
				findViewById(R.id.menu_range).setVisibility(View.GONE);
				findViewById(R.id.menu_search_district).setVisibility(View.VISIBLE);
			}
			else if(mMenu_type.equals(BONUS_NEARBY_MENU)) {
				// Bonus nearby follows the nearby layout, with the bonus menu added to every group
				// and shown.
				mSortMenu = _setSortPicker(0);
				mRangeMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mChannelCateMenu, mBonusMenu});
				mChannelCateMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mRangeMenu, mBonusMenu});
				mSortMenu.setMenuGroup(new SelectOptionMenu[]{mRangeMenu, mChannelCateMenu, mBonusMenu});
				mBonusMenu.setMenuGroup(new SelectOptionMenu[]{mRangeMenu, mChannelCateMenu, mSortMenu});
				mMenuInUse = new SelectOptionMenu[]{mRangeMenu, mChannelCateMenu, mSortMenu, mBonusMenu};
				findViewById(R.id.menu_bonus).setVisibility(View.VISIBLE);
			}
			else if(mMenu_type.equals(BONUS_SEARCH_MENU)) {
				// Bonus search follows the search layout, with the bonus menu added to every group
				// and shown.
				mSortMenu = _setSortPicker(1);
				mBizMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mChannelCateMenu, mBonusMenu});
				mChannelCateMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mBizMenu, mBonusMenu});
				mSortMenu.setMenuGroup(new SelectOptionMenu[]{mBizMenu, mChannelCateMenu, mBonusMenu});
				mBonusMenu.setMenuGroup(new SelectOptionMenu[]{mBizMenu, mChannelCateMenu, mSortMenu});
				mMenuInUse = new SelectOptionMenu[]{mBizMenu, mChannelCateMenu, mSortMenu, mBonusMenu};
				findViewById(R.id.menu_range).setVisibility(View.GONE);
				findViewById(R.id.menu_search_district).setVisibility(View.VISIBLE);
				findViewById(R.id.menu_bonus).setVisibility(View.VISIBLE);
			}
		}
	}

	public void removeRangeItem(String cities) {
		// A non-null argument does nothing.
		if(cities == null) {
			((RangeMenu) mRangeMenu).removeCitiesItem();
		}
	}

	public void setBizMenuOnItemClickListener(SelectOptionMenu.OnMenuSelectedListener areaMenuOnItemClickListener) {
		mBizMenu.setOnSelectedListener(areaMenuOnItemClickListener);
	}
	
	public void setBonusMenuOnItemClickListener(SelectOptionMenu.OnMenuSelectedListener bonusMenuOnItemClickListener) {
		mBonusMenu.setOnSelectedListener(bonusMenuOnItemClickListener);
	}
	
	public void setCateMenuOnItemClickListener(SelectOptionMenu.OnMenuSelectedListener cateMenuOnItemClickListener) {
		mChannelCateMenu.setOnSelectedListener(cateMenuOnItemClickListener);
	}
	
	/**
	 * The slot 0 cast follows the type: nearby types restore a range position and search types
	 * restore country, area, district and display text. Bonus is restored only for bonus types,
	 * because slot 3 is null otherwise.
	 */
	public void setCurrentSelectStatus(MenuStatusVo menuStatusVo) {
		
		if(mMenu_type.equals(NEARBY_MENU) || mMenu_type.equals(BONUS_NEARBY_MENU)) {
			((RangeMenu) mMenuInUse[0]).selectItemAt(menuStatusVo.getRange());
		}
		else {
			((GreaterAreaMenu) mMenuInUse[0]).selectItemAt(menuStatusVo.getCountryId(),
					menuStatusVo.getAreaId(), 
					menuStatusVo.getBizDistirctId(), 
					menuStatusVo.getAreaDisplay());
		}
		
		if(mMenu_type.equals(BONUS_SEARCH_MENU) || mMenu_type.equals(BONUS_NEARBY_MENU)) {
			((BonusMenu) mMenuInUse[3]).selectItemAt(menuStatusVo.getBonusPosition());
		}
		
		((ChannelCateMenu) mMenuInUse[1]).selectItemAt(menuStatusVo.getChannelId(), 
				menuStatusVo.getMasterId(), 
				menuStatusVo.getCateDisplay());
		((SortMenu) mMenuInUse[2]).selectItemAt(menuStatusVo.getSort(), menuStatusVo.getSortDisplay());
	}

	/**
	 * Must run after onFinishInflate. Only the two bonus types rewire groups and visibility; other
	 * values just replace mMenu_type. The sort menu built during inflation keeps its type
	 * argument.
	 */
	public void setMenu_type(String menu_type) {
		mMenu_type = menu_type;
		
		if(mMenu_type.equals(BONUS_NEARBY_MENU)) {
			mRangeMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mChannelCateMenu, mBonusMenu});
			mChannelCateMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mRangeMenu, mBonusMenu});
			mSortMenu.setMenuGroup(new SelectOptionMenu[]{mRangeMenu, mChannelCateMenu, mBonusMenu});
			mBonusMenu.setMenuGroup(new SelectOptionMenu[]{mRangeMenu, mChannelCateMenu, mSortMenu});
			mMenuInUse = new SelectOptionMenu[]{mRangeMenu, mChannelCateMenu, mSortMenu, mBonusMenu};
			findViewById(R.id.menu_bonus).setVisibility(View.VISIBLE);
		}
		else if(mMenu_type.equals(BONUS_SEARCH_MENU)) {
			mBizMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mChannelCateMenu, mBonusMenu});
			mChannelCateMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu, mBizMenu, mBonusMenu});
			mSortMenu.setMenuGroup(new SelectOptionMenu[]{mBizMenu, mChannelCateMenu, mBonusMenu});
			mBonusMenu.setMenuGroup(new SelectOptionMenu[]{mBizMenu, mChannelCateMenu, mSortMenu});
			mMenuInUse = new SelectOptionMenu[]{mBizMenu, mChannelCateMenu, mSortMenu, mBonusMenu};
			findViewById(R.id.menu_range).setVisibility(View.GONE);
			findViewById(R.id.menu_search_district).setVisibility(View.VISIBLE);
			findViewById(R.id.menu_bonus).setVisibility(View.VISIBLE);
		}
	}

	public void setRangeMenuOnItemClickListener(SelectOptionMenu.OnMenuSelectedListener rangeMenuOnItemClickListener) {
		mRangeMenu.setOnSelectedListener(rangeMenuOnItemClickListener);
	}

	public void setSortMenuOnItemClickListener(SelectOptionMenu.OnMenuSelectedListener sortMenuOnItemClickListener) {
		mSortMenu.setOnSelectedListener(sortMenuOnItemClickListener);
	}

	/**
	 * Serializable snapshot of menu selections that setCurrentSelectStatus reads back into the
	 * menus.
	 */
	public static class MenuStatusVo implements Serializable {
		
		public String areaDisplay;
		public String areaId;
		/**
		 * getAsterId and getMasterId read this same field; setAsterId and setMasterId write it.
		 */
		public int masterId;
		public int bizDistirctId;
		public String cateDisplay;

		public int channelId;
		public String countryId;
		/**
		 * Passed to RangeMenu.selectItemAt for the nearby types.
		 */
		public int range;
		public String sort;
		public String sortDisplay;
		/**
		 * Passed to BonusMenu.selectItemAt for the bonus types.
		 */
		public int bonusPosition;
		
		public String getAreaDisplay() {
			return areaDisplay;
		}

		public String getAreaId() {
			return areaId;
		}
		
		public int getAsterId() {
			return masterId;
		}
		
		public int getBizDistirctId() {
			return bizDistirctId;
		}

		public int getBonusPosition() {
			return bonusPosition;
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

		public int getRange() {
			return range;
		}
		
		public String getSort() {
			return sort;
		}
		
		public String getSortDisplay() {
			return sortDisplay;
		}

		public void setAreaDisplay(String areaDisplay) {
			this.areaDisplay = areaDisplay;
		}

		public void setAreaId(String areaId) {
			this.areaId = areaId;
		}
		
		public void setAsterId(int id) {
			this.masterId = id;
		}
		
		public void setBizDistirctId(int bizDistirctId) {
			this.bizDistirctId = bizDistirctId;
		}

		public void setBonusPosition(int position) {
			this.bonusPosition = position;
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

		public void setRange(int range) {
			this.range = range;
		}
		
		public void setSort(String sort) {
			this.sort = sort;
		}
		
		public void setSortDisplay(String sortDisplay) {
			this.sortDisplay = sortDisplay;
		}
	}
}
