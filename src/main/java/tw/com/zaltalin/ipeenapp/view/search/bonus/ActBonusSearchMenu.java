/*
 * Shows the bonus search menu: a list of search shortcuts, a keyword search box and a banner ad
 * under a title naming the chosen search area. onCreate wires the list adapter to mMenuList, and
 * onStart reloads that list from SearchShopMgr each time the screen becomes visible. Item clicks
 * go to LisMenuItemClick, which may start the custom search screen for a result. onActivityResult
 * handles that result and the one from the area setting screen. The area change updates the title
 * and the search box district.
 */
package tw.com.zaltalin.ipeenapp.view.search.bonus;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper.OnKeyboardOnAndCloseListener;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinSearchView;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinSearchView.OnReturnListener;
import tw.com.zaltalin.ipeenapp.view.search.DsAdaSearchMenu;
import tw.com.zaltalin.ipeenapp.view.setting.ActSetSearchArea;
import tw.com.zaltalin.ipeenapp.vo.SearchMenuVo;

/**
 * Listens for the keyboard opening and closing so the search box can drop focus when the keyboard
 * hides.
 */
public class ActBonusSearchMenu extends ZaltalinNavigationActivity implements OnKeyboardOnAndCloseListener {
    private static final String TAG = ActBonusSearchMenu.class.getSimpleName();
    /**
     * Request codes passed to startActivityForResult and told apart in onActivityResult.
     */
    private static final int REQUEST_CODE_AREA = 1;
    private static final int REQUEST_CODE_CONDITION_CUSTOM = 2;

    private ListView mMenuListView;
    private List<SearchMenuVo> mMenuList;
    private DsAdaSearchMenu mDsAdaSearchMenu;
    private ZaltalinSearchView mSearchView;
    private LinearLayout mRootLayout;
    private String mCityName;
    private ZaltalinConfigDao mConfigDao;

    /**
     * Queries the bonus menu (the true flag), copies it into the list the adapter holds and
     * redraws it.
     */
    public void getSearchData() {
        setMenuList(SearchShopMgr.querySearchMenu(this, true));
        listViewChanged();
    }

    @Override
    public void onKeyboardOpen() {
    }

    @Override
    public void onKeyboardClose() {
        // Drops focus from the search box once the keyboard is hidden.
        mSearchView.clearFocus();
    }

    /**
     * Exceptions from the adapter refresh are logged, not thrown, so a failed redraw does not stop
     * the caller.
     */
    public void listViewChanged() {
        try {
            mDsAdaSearchMenu.notifyDataSetChanged();
        } catch (Exception e) {
            AppLog.e(TAG, "error", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_AREA:
                if (resultCode == RESULT_OK) {
                    // After a new area is chosen, the title and search box are rebuilt for it, and
                    // old autocomplete entries are dropped.
                    mCityName = SearchShopMgr.getSettingAreaName(this);
                    getSupportActionBar().setTitle(getResources().getString(R.string.act_search_shop_menu_view_title, mCityName));
                    mSearchView.clearAutoCompletedList();
                    mSearchView.setHintText();
                    mSettingCityId = mConfigDao.getSearchArea();
                    mSearchView.setDistrict(mSettingCityId);
                }
                break;
            case REQUEST_CODE_CONDITION_CUSTOM:
                if (resultCode == RESULT_OK) {
                    // The custom search screen's extras are forwarded unchanged to the bonus
                    // result list; data is assumed non-null when the result is OK.
                    Bundle bundle = data.getExtras();
                    Intent it = new Intent();
                    it.putExtras(bundle);
                    it.setClass(this, ActBonusListSearch.class);
                    startActivity(it);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back through backToMainActivity; super is not called, so the default finish does
        // not run.
        backToMainActivity();
    }

    /**
     * Copies into the existing mMenuList rather than replacing it, because the adapter was built
     * on that exact list object; a null source leaves the list empty.
     */
    public void setMenuList(List<SearchMenuVo> srcMenuList) {
        mMenuList.clear();
        if (srcMenuList != null) {
            for (SearchMenuVo menuVo : srcMenuList) {
                mMenuList.add(menuVo);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_shop_menu_view);
        mMenuListView = (ListView) findViewById(R.id.list);
        mSearchView = (ZaltalinSearchView) findViewById(R.id.view_search);
        mConfigDao = new ZaltalinConfigDao(this);
        mMenuList = new ArrayList<>();
        // The adapter shares mMenuList, so setMenuList plus notifyDataSetChanged is how the list
        // gets new content.
        mDsAdaSearchMenu = new DsAdaSearchMenu(this, android.R.layout.simple_expandable_list_item_1, mMenuList, mMenuListView);
        mMenuListView.setAdapter(mDsAdaSearchMenu);
        // Custom search items started from here report back under REQUEST_CODE_CONDITION_CUSTOM.
        mMenuListView.setOnItemClickListener(new LisMenuItemClick(this, REQUEST_CODE_CONDITION_CUSTOM));
        mSearchView = (ZaltalinSearchView) findViewById(R.id.view_search);
        mSearchView.setIsBonus(true);
        mSearchView.setDistrict(mSettingCityId);
        // On submit, the keyword is saved, opened in the bonus result list under the "keyword"
        // extra, and the box is cleared for the next search.
        mSearchView.setOnReturnListener(new OnReturnListener() {
            @Override
            public void onReturn(String s) {
                // save keyword
                SearchShopMgr.createSearchKeyword(ActBonusSearchMenu.this, s, true);
                // to list
                Intent intent = new Intent(ActBonusSearchMenu.this, ActBonusListSearch.class);
                Bundle bundle = new Bundle();
                bundle.putString("keyword", s);
                intent.putExtras(bundle);
                startActivity(intent);
                ((ZaltalinSearchView)findViewById(R.id.view_search)).clear();
            }
        });
        // Stays 0 if the theme has no actionBarSize; otherwise the attribute is converted to
        // pixels for the keyboard detection helper.
        int actionBarSize = 0;
        TypedValue actionBarSizeTypedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBarSizeTypedValue, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(actionBarSizeTypedValue.data, getResources().getDisplayMetrics());
        }
        ZaltalinUIHelper.setOnKeyBoardOnAndOffListener(this, actionBarSize, this);
        // A smart banner ad is added to the ad container and loaded with a default request.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.keys_admob_id));
        mRootLayout = (LinearLayout) findViewById(R.id.layer_ad_container);
        mRootLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Set here because onStart, which runs after onCreate, uses it in the title.
        mCityName = SearchShopMgr.getSettingAreaName(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_item_setting:
                Intent it1 = new Intent();
                Bundle bundle = new Bundle();
                it1.putExtras(bundle);
                it1.setClass(this, ActSetSearchArea.class);
                // The area setting screen's OK result is handled in onActivityResult under
                // REQUEST_CODE_AREA.
                startActivityForResult(it1, REQUEST_CODE_AREA);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the title and the menu list are rebuilt each
        // time.
        getSupportActionBar().setTitle(getResources().getString(R.string.act_bonus_search_menu_view_title, mCityName));
        getSearchData();
    }
}
