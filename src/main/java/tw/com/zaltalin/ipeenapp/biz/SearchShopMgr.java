/*
 * Shop search helpers: reverse geocoding of coordinates, lookups of the configured search area,
 * paged nearby and keyword POI searches, and building the search menu. Paged searches keep their
 * page number in ZaltalinConfigDao and their results in SearchPOIResultDao. A reset clears both
 * and fetches page 1. Other calls either pass a stored page of ten straight to the Context, which
 * must implement OnProcessCompletedListener, or fetch the next page through GetNearbyPOI or
 * GetSearchPOI. querySearchMenu builds one flat list of title rows and entries, most sections
 * capped at five, and querySearchMenuByMore expands one section in full.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.search.GetNearbyPOI;
import tw.com.zaltalin.ipeenapp.biz.cmd.search.GetSearchPOI;
import tw.com.zaltalin.ipeenapp.model.Area;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.dao.AreaDao;
import tw.com.zaltalin.ipeenapp.model.dao.HotSearchTypeDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinCategoryDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.model.dao.SearchKeywordDao;
import tw.com.zaltalin.ipeenapp.model.dao.SearchPOIResultDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinConst;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.BizDistrictVo;
import tw.com.zaltalin.ipeenapp.vo.ChannelVo;
import tw.com.zaltalin.ipeenapp.vo.GroupVo;
import tw.com.zaltalin.ipeenapp.vo.HotSearchTypeVo;
import tw.com.zaltalin.ipeenapp.vo.NearbyCondiVo;
import tw.com.zaltalin.ipeenapp.vo.SearchCondiVo;
import tw.com.zaltalin.ipeenapp.vo.SearchKeywordVo;
import tw.com.zaltalin.ipeenapp.vo.SearchKeywordVo.KeywordType;
import tw.com.zaltalin.ipeenapp.vo.SearchMenuVo;
import tw.com.zaltalin.ipeenapp.vo.SearchMenuVo.Type;

public class SearchShopMgr {
	/**
	 * Tag passed to onProcessCompleted when a stored page is served from the database.
	 */
	public final static String API_TYPE = "SearchShopMgr";
	
	public final static int COME_FROM_DB = 388;
	
	private static final String TAG = SearchShopMgr.class.getSimpleName();
	
	/**
	 * Stores the keyword as BONUS when isPromotion is set, else as SEARCH, stamped with the
	 * current time. A null keyword is ignored, and any DAO error is logged, not thrown.
	 */
	public static void createSearchKeyword(Context context, String keyword, boolean isPromotion) {
		try {
			SearchKeywordDao searchKeywordDao = new SearchKeywordDao(context);
			if (keyword != null) {
				SearchKeywordVo vo = new SearchKeywordVo();
				vo.setKeyword(keyword);
				if (isPromotion) {
					vo.setType(SearchKeywordVo.KeywordType.BONUS);
				} else {
					vo.setType(SearchKeywordVo.KeywordType.SEARCH);
				}
				vo.setCreateDate(new Date());
				searchKeywordDao.create(vo);
			}
		} catch(Exception e) {
			AppLog.e(TAG, "error", e);
		}
	}
	
	/**
	 * Builds a new Geocoder for the default locale on each call.
	 */
	public static String getCurrentAddress(Context context, double latitude, double longitude) {
		Geocoder coder = new Geocoder(context, Locale.getDefault());
		return getCurrentAddress(coder, latitude, longitude);
	}
	
	/**
	 * Joins admin area, locality and thoroughfare with single spaces, using empty text for a
	 * missing part; with no locality, for example, the other two end up two spaces apart. Returns
	 * an empty string when no address is found.
	 */
	public static String getCurrentAddress(Geocoder geocoder, double latitude, double longitude) {
		String addr = "";
		Address address = getGeoAddress(geocoder, latitude, longitude);
		
		if (address != null) {
			addr = String.format("%s %s %s",
					address.getAdminArea() != null ? address.getAdminArea() : "",
					address.getLocality() != null ? address.getLocality() : "",
					address.getThoroughfare() != null ? address.getThoroughfare() : "");
		}

		return addr;
	}
	
	public static Address getGeoAddress(Context context, double latitude, double longitude) {
		Geocoder coder = new Geocoder(context, Locale.getDefault());
		return getGeoAddress(coder, latitude, longitude);
	}
	
	/**
	 * Returns null when no geocoder backend is present, when the lookup finds nothing, or when it
	 * throws IOException; at most one result is requested.
	 */
	public static Address getGeoAddress(Geocoder geocoder, double latitude, double longitude) {
		Address address = null;
		if (!Geocoder.isPresent()) {
			return address;
		}
		
		try {
			List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
			if (addressList != null && addressList.size() > 0) {
				address = addressList.get(0);
			}
		} catch(IOException e) {
			AppLog.e(TAG, "", e);
		}
		
		return address;
	}
	
	/**
	 * Returns null when no search area is configured or the id matches no area.
	 */
	public static String getSettingAreaName(Context context) {
		String name = null;
		
		ZaltalinConfigDao dao = new ZaltalinConfigDao(context);
		AreaDao areaDao = new AreaDao(context);
		
		String areaId = dao.getSearchArea();
		if (areaId != null) {
			Area a = areaDao.queryArea(areaId);
			if (a != null) {
				name = a.getName();
			}
		}
		
		return name;
	}
	
	/**
	 * Returns null when the id matches no area.
	 */
	public static String getSettingAreaName(Context context, String areaId) {
		String name = null;
		AreaDao areaDao = new AreaDao(context);
		Area a = areaDao.queryArea(areaId);
		if (a != null) {
			name = a.getName();
		}
		return name;
	}
	
	/**
	 * Returns null for any input.
	 */
	public static List<GroupVo> groupNearPOI(List<SearchPOIResult> poiList) {
		List<GroupVo> groupList = null;
		
		return groupList;
	}
	
	/**
	 * Each int[] from AREA_POSTAL_MAP holds an inclusive lower and upper postal bound; postal 105
	 * against {100, 116} matches. A non-numeric postal throws NumberFormatException, but only when
	 * the area has ranges to compare against.
	 */
	public static boolean isSearchArea(Context context, String postal) {
		boolean isArea = false;
		ZaltalinConfigDao dao = new ZaltalinConfigDao(context);
		String areaId = dao.getSearchArea();
		
		List<int[]> list = ZaltalinConst.AREA_POSTAL_MAP.get(areaId);
		if (list != null) {
			for (int[] v : list) {				
				int p = Integer.parseInt(postal);
				if (p >= v[0] && p <= v[1]) {
					isArea = true;
				}
			}
		}
		
		return isArea;
	}
	
	public static List<Area> queryArea(Context context) {
		AreaDao areaDao = new AreaDao(context);
		
		return areaDao.queryAll();
	}
	
	public static List<ChannelVo> queryCategoryList(Context context) {
		ZaltalinCategoryDao dao = new ZaltalinCategoryDao(context);
		return dao.queryAll();
	}
	
	/**
	 * Serves page currentPage, ten results per page, from the stored results when it exists; a
	 * reset or a null page starts a network fetch instead. The context is cast to
	 * OnProcessCompletedListener, so any other context throws ClassCastException.
	 */
	public static void queryNearbyForMap(Context context, NearbyCondiVo vo, String location, boolean isResetCurrentPage, int currentPage) {
		SearchPOIResultDao searchDao = new SearchPOIResultDao(context);
		List<SearchPOIResult> poiList = searchDao.querySearchDataByPage(currentPage, 10);
		
		if (isResetCurrentPage || poiList == null) {
			queryNearbyPOI(context, vo, location, isResetCurrentPage);
		} else {
			((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, poiList);
		}
	}
	
	/**
	 * A reset deletes stored results and resets the page counter, then requests page 1. Otherwise
	 * the stored nearby page is incremented and saved before the request, so a stored 2 requests
	 * page 3. Errors starting the command are only logged.
	 */
	public static void queryNearbyPOI(Context context, NearbyCondiVo vo, String devId, boolean isResetCurrentPage) {
		ZaltalinConfigDao dao = new ZaltalinConfigDao(context);
		SearchPOIResultDao searchDao = new SearchPOIResultDao(context);
		
		int cpage = 1;
		if (isResetCurrentPage) {
			//如果是重新載入，則先清掉旧的資料
			searchDao.deleteSearchData();
			dao.resetCurrentPage();
		} else {
			cpage = dao.getNearbyCurrentPage() + 1;
			dao.updateNearbyCurrentPage(cpage);
		}
		
		try {
			new GetNearbyPOI(context, vo, cpage, devId).execute("");
		} catch (Exception e) {
			AppLog.e(TAG, "", e);
		}
	}
	
	/**
	 * Same stored-page-first rule as queryNearbyForMap, but a reset skips the database read
	 * entirely; the keyword is passed as querySearchPOI's location argument.
	 */
	public static void querySearchForMap(Context context, SearchCondiVo vo, String keyword, boolean isResetCurrentPage, int currentPage) {
		if (isResetCurrentPage) {
			querySearchPOI(context, vo, SystemUtil.getDeviceId(context), keyword, isResetCurrentPage);
		} else {
			
			SearchPOIResultDao searchDao = new SearchPOIResultDao(context);
			
			List<SearchPOIResult> poiList = searchDao.querySearchDataByPage(currentPage, 10);
			
			if (poiList != null) {
				((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, poiList);
			} else {
				querySearchPOI(context, vo, SystemUtil.getDeviceId(context), keyword, isResetCurrentPage);
			}
		}
	}
	
	/**
	 * Builds the menu in a fixed order: a custom-search row, recent keywords, districts of the
	 * configured area, promotion categories only when isPromotion is set, then hot food and travel
	 * types. A section gets its title row whenever its query returns a non-null list, even an
	 * empty one.
	 */
	public static List<SearchMenuVo> querySearchMenu(Context context, boolean isPromotion) {
		List<SearchMenuVo> menuList = new ArrayList<SearchMenuVo>();
		
		SearchKeywordDao searchKeywordDao = new SearchKeywordDao(context);
		HotSearchTypeDao hotSearchTypeDao = new HotSearchTypeDao(context);
		AreaDao areaDao = new AreaDao(context);
		
		ZaltalinConfigDao configDao = new ZaltalinConfigDao(context);
		
		SearchMenuVo menu = new SearchMenuVo();
		menu.setCustomSearch(true);
		menu.setDisplay(context.getResources().getString(R.string.new_search_zaltalin_shop));
		menu.setLine(false);
		menuList.add(menu);
		
		List<SearchKeywordVo> keywordList = null;
		if (isPromotion) {
			keywordList = searchKeywordDao.queryByType(KeywordType.BONUS.toString());
		} else {
			keywordList = searchKeywordDao.queryByType(KeywordType.SEARCH.toString());
		}
		
		if (keywordList != null) {
			menu = new SearchMenuVo();
			menu.setTitle(true);
			menu.setDisplay(context.getResources().getString(R.string.last_search_behavior));
			menu.setLine(false);
			menuList.add(menu);
			
			// Keywords past the first five are deleted from the database, so the order queryByType
			// returns decides which five survive.
			List<SearchKeywordVo> delList = new ArrayList<SearchKeywordVo>();
			int index = 0;
			for (SearchKeywordVo vo : keywordList) {
				if (index < 5) {
					menu = new SearchMenuVo();
					menu.setTitle(false);
					menu.setDisplay(vo.getKeyword());
					menu.setType(SearchMenuVo.Type.KEYWORD);
					menu.setSearch(vo.getKeyword());
					// The last keyword shown has no line: the fifth, or the final one when there
					// are fewer than five.
					if (index == 4 || index ==keywordList.size() -1) {
						menu.setLine(false);
					} else {
						menu.setLine(true);
					}
					menuList.add(menu);
				} else {
					delList.add(vo);
				}
				index++;
			}
			
			if (delList.size() > 0) {
				searchKeywordDao.delete(delList);
			}
		}
		
		String areaId = configDao.getSearchArea();
		List<BizDistrictVo> bizList = areaDao.queryBizDistricts(areaId);
		
		if (bizList != null) {
			menu = new SearchMenuVo();
			menu.setTitle(true);
			menu.setDisplay(context.getResources().getString(R.string.area_search_title));
			menu.setLine(false);
			menuList.add(menu);
			
			int index = 0;
			for (BizDistrictVo vo : bizList) {
				// Up to five districts are listed; a sixth adds one more row whose search value is
				// the area id, which querySearchMenuByMore's AREA case reads back, and ends the
				// loop.
				if (index < 5) {
					menu = new SearchMenuVo();
					menu.setTitle(false);
					
					menu.setMore(false);
					menu.setDisplay(vo.getName());
					menu.setType(Type.AREA);
					menu.setSearch(String.valueOf(vo.getDistrictId()));
					menu.setLine(true);
					menuList.add(menu);
				} else {
					menu = new SearchMenuVo();
					menu.setTitle(false);
					menu.setMore(true);
					menu.setType(Type.AREA);
					menu.setSearch(areaId);
					menu.setDisplay(context.getResources().getString(R.string.more_area));
					menu.setLine(false);
					menuList.add(menu);
					break;
				}
				index++;
			}
		}
		
		if (isPromotion) {
			List<HotSearchTypeVo> promotionList = hotSearchTypeDao.queryByType("BONUS");
			if (promotionList != null) {
				menu = new SearchMenuVo();
				menu.setTitle(true);
				menu.setDisplay(context.getResources().getString(R.string.promotion_category));
				menu.setLine(false);
				menuList.add(menu);
				
				// The index starts at 1 and advances only for entries other than all, giving
				// search values like "1;;" plus the hot id.
				int index = 1;
				for (HotSearchTypeVo vo : promotionList) {
					if (!vo.getHotId().equals("all")) {
						menu = new SearchMenuVo();
						menu.setTitle(false);
						menu.setDisplay(vo.getName());
						menu.setIcon(vo.getIcon());
						menu.setType(SearchMenuVo.Type.BONUS);
						menu.setSearch(index + ";;" + vo.getHotId());
						// With four types of which one is all, the three shown get indexes 1 to 3,
						// and only the third has no line.
						if (index < promotionList.size() - 1) {
							menu.setLine(true);
						} else {
							menu.setLine(false);
						}
						menuList.add(menu);
						index++;
					}
				}
			}
		}
		
		List<HotSearchTypeVo> foodList = hotSearchTypeDao.queryByType(SearchMenuVo.Type.FOOD.toString());
		if (foodList != null) {
			menu = new SearchMenuVo();
			menu.setTitle(true);
			menu.setDisplay(context.getResources().getString(R.string.hot_food));
			menu.setLine(false);
			menuList.add(menu);
			
			int index = 0;
			for (HotSearchTypeVo vo : foodList) {
				// Same five-then-more rule as districts; the more row carries no search value, so
				// querySearchMenuByMore reloads the whole list by its FOOD type.
				if (index < 5) {
					menu = new SearchMenuVo();
					menu.setTitle(false);
					menu.setDisplay(vo.getName());
					menu.setIcon(vo.getIcon());
					menu.setType(SearchMenuVo.Type.FOOD);
					menu.setSearch(String.valueOf(vo.getHotId()));
					menu.setLine(true);
					menuList.add(menu);
				} else {
					menu = new SearchMenuVo();
					menu.setTitle(false);
					menu.setMore(true);
					menu.setType(SearchMenuVo.Type.FOOD);
					menu.setDisplay(context.getResources().getString(R.string.more_cuisine));
					menu.setLine(false);
					menuList.add(menu);
					break;
				}
				
				index++;
			}
		}
		
		List<HotSearchTypeVo> travelList = hotSearchTypeDao.queryByType("TRAVEL");
		if (travelList != null) {
			menu = new SearchMenuVo();
			menu.setTitle(true);
			menu.setDisplay(context.getResources().getString(R.string.exterior));
			menu.setLine(false);
			menuList.add(menu);
			
			int index = 0;
			for (HotSearchTypeVo vo : travelList) {
				if (index < 5) {
					menu = new SearchMenuVo();
					menu.setTitle(false);
					menu.setDisplay(vo.getName());
					menu.setIcon(vo.getIcon());
					menu.setType(SearchMenuVo.Type.TRAVEL);
					menu.setSearch(String.valueOf(vo.getHotId()));
					menu.setLine(true);
					menuList.add(menu);
				} else {
					menu = new SearchMenuVo();
					menu.setTitle(false);
					menu.setMore(true);
					menu.setType(SearchMenuVo.Type.TRAVEL);
					menu.setDisplay(context.getResources().getString(R.string.more_cuisine));
					menu.setType(SearchMenuVo.Type.TRAVEL);
					menu.setLine(false);
					menuList.add(menu);
					break;
				}
				
				index++;
			}
		}
		
		return menuList;
	}
	
	/**
	 * Expands one more row. TRAVEL and FOOD list every hot type of that kind, AREA lists every
	 * district of the area id in the row's search value, and any other type gives an empty list.
	 */
	public static List<SearchMenuVo> querySearchMenuByMore(Context context, SearchMenuVo vo) {
		List<SearchMenuVo> menuList = new ArrayList<SearchMenuVo>();
		
		HotSearchTypeDao hotSearchTypeDao = new HotSearchTypeDao(context);
		AreaDao areaDao = new AreaDao(context);
		List<HotSearchTypeVo> hotList = null;
		List<BizDistrictVo> bizList = null;
		SearchMenuVo menu = null;
		
		switch(vo.getType()) {
			case TRAVEL:
			case FOOD:
				hotList = hotSearchTypeDao.queryByType(vo.getType().toString());
				if (hotList != null) {
					if (hotList.size() > 0) {
						int size = hotList.size();
						int index = 0;
						
						for (HotSearchTypeVo type : hotList) {
							index++;
							menu = new SearchMenuVo();
							menu.setTitle(false);
							menu.setDisplay(type.getName());
							menu.setIcon(type.getIcon());
							menu.setType(vo.getType());
							menu.setSearch(type.getHotId());
							// Only the last entry has no line, so three entries give on, on, off.
							if (index == size) {
								menu.setLine(false);
							} else {
								menu.setLine(true);
							}
							menuList.add(menu);
						}
					}
				}
				break;
				
			case AREA:
				bizList = areaDao.queryBizDistricts(vo.getSearch());
				if (bizList != null) {
					int size = bizList.size();
					int index = 0;
					
					for (BizDistrictVo biz : bizList) {
						index++;
						
						menu = new SearchMenuVo();
						menu.setTitle(false);
						menu.setDisplay(biz.getName());
						menu.setType(vo.getType());
						menu.setSearch(String.valueOf(biz.getDistrictId()));
						
						if (index == size) {
							menu.setLine(false);
						} else {
							menu.setLine(true);
						}
						
						menuList.add(menu);
					}
				}
				break;
		}
		return menuList;
	}
	
	/**
	 * With a null vo nothing happens, not even a page counter change. Paging follows
	 * queryNearbyPOI but uses the separate search page counter.
	 */
	public static void querySearchPOI(Context context, SearchCondiVo vo, String devId, String location, boolean isResetCurrentPage) {
		ZaltalinConfigDao dao = new ZaltalinConfigDao(context);
		SearchPOIResultDao searchDao = new SearchPOIResultDao(context);
		if (vo != null) {
			
			int cpage = 1;
			if (isResetCurrentPage) {
				searchDao.deleteSearchData();
				dao.resetSearchCurrentPage();
			} else {
				cpage = dao.getSearchCurrentPage() + 1;
				dao.updateSearchCurrentPage(cpage);
			}
		
			try {
				new GetSearchPOI(context, vo, cpage, devId, location).execute("");
			} catch (Exception e) {
				AppLog.e(TAG, "", e);
			}
		}
	}
}
