/*
 * Shows the signed-in user's collected shops and reviewed shops as two tabs of a pager, with a
 * search box in the action bar that passes the current tab index on to the search activity. The
 * tabs are built once by setCollectContent, and only after a token exists. It is called when the
 * location client connects or fails, and again when the login activity returns a token. The
 * location client is connected in onStart and disconnected in onStop. onConnected stores the last
 * known coordinates, which getLocation exposes. Back presses first collapse the search box and
 * then go to the visible tab's fragment.
 */
package tw.com.zaltalin.ipeenapp.view.favorites;

import android.app.SearchManager;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.common.MyPagerFragmentAdapter;
import tw.com.zaltalin.ipeenapp.view.common.SlidingTabLayout;

/**
 * 我的收藏
 */
public class ActListCollect extends ZaltalinNavigationActivity implements OnQueryTextListener,
        OnClickListener, ConnectionCallbacks, OnConnectionFailedListener,
        OnProcessCompletedListener {

    /**
     * 紀錄log 的 TAG
     */
    private static final String TAG = ActListCollect.class.getSimpleName();

    /**
     * Request code passed to getTokenWithLogin and matched in onActivityResult to read the login
     * outcome.
     */
    private static final int REQUEST_CODE_LOGIN = 1;

    private MenuItem menuSearchItem;
    private SearchView mSearchView;
    /**
     * App data attached to search requests; its "from" key carries the pager index (0 collected
     * tab, 1 reviewed tab), which ActListSearch reads to pick which list to search.
     */
    private Bundle mSearchBundle;

    private ViewPager mViewPager;

    /**
     * 我的收藏
     */
    private FragCollected mCollectFragment;

    /**
     * 到店
     */
    private FragReviewed mReviewFragment;

    private GoogleApiClient mLocationClient;
    private Location mCurrentLocation;
    /**
     * Last known coordinates; they stay null until onConnected finds a location, so getLocation
     * can return null entries.
     */
    private Double uLat;
    private Double uLng;
    /**
     * True until setCollectContent has built the tabs, so later connection callbacks or logins do
     * not build them again.
     */
    private boolean mIsFirstSearch = true;

    /**
     * Login token; while it is null, setCollectContent skips building the tabs until
     * onActivityResult supplies one.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_list_collect);
        // This activity is both the connection callback and the failure listener, so either
        // outcome reaches setCollectContent.
        mLocationClient = new GoogleApiClient.Builder(this, this, this)
                .addApi(LocationServices.API)
                .build();
        token = getTokenWithLogin(REQUEST_CODE_LOGIN);
        mViewPager = (ViewPager) findViewById(R.id.myCollectPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list_collect, menu);

        menuSearchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(this.SEARCH_SERVICE);
        mSearchView = (SearchView) menuSearchItem.getActionView();
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnSearchClickListener(this);

        mSearchBundle = new Bundle();
        // Seeds the tab index when the menu is created; onQueryTextSubmit refreshes it because the
        // user may have switched tabs since.
        mSearchBundle.putInt("from", mViewPager.getCurrentItem());
        mSearchView.setAppSearchData(mSearchBundle);
        // Binds the box to this activity's searchable configuration, so a submitted query launches
        // the configured search activity with the app data above.
        mSearchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        mSearchView.setIconifiedByDefault(true);

        ZaltalinUIHelper.searchViewTheme(this, mSearchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        ZaltalinUIHelper.unFocus(this);
        // Collapses the search box each time the menu is prepared again.
        mSearchView.setIconified(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false leaves text changes to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Updates the tab index just before the query is sent; returning false lets the SearchView
        // launch the search itself, carrying this bundle.
        mSearchBundle.putInt("from", mViewPager.getCurrentItem());
        mSearchView.setAppSearchData(mSearchBundle);
        mSearchView.clearFocus();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN: {
                // Result code 0 is RESULT_CANCELED: login was abandoned, so the screen is left for
                // the main activity.
                if (resultCode == 0) {
                    backToMainActivity();
                } else if (resultCode == RESULT_OK) {
                    // A returned token builds the tabs; a null token leaves the screen without
                    // them.
                    token = data.getExtras().getString("token");
                    if (token != null) {
                        setCollectContent();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // 縮回 Search 控件
        if (mSearchView != null && !mSearchView.isIconified()) {
            mSearchView.setIconified(true);
        } else if (mCollectFragment == null || (mViewPager.getCurrentItem() == 0 ? mCollectFragment.onBackPressed()
                : mReviewFragment.onBackPressed())) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_search:
                // Opening the search box also closes the navigation drawer if it is open.
                if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerList)) {
                    mDrawerLayout.closeDrawer(mDrawerList);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        AppLog.d(TAG, "ConnectionResult=" + result.getErrorCode());
        // The tabs are still built without location services; the coordinates then stay null.
        setCollectContent();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The last location may be null, in which case uLat and uLng keep their earlier values.
        mCurrentLocation = SystemUtil.getLastLocation(mLocationClient);
        if (mCurrentLocation != null) {
            uLat = mCurrentLocation.getLatitude();
            uLng = mCurrentLocation.getLongitude();
        }
        setCollectContent();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        AppLog.d(TAG, "onConnectionSuspended");
    }

    private void setCollectContent() {
        // Both guards matter because this runs from several callbacks: the tabs are built once,
        // and only when a token exists.
        if (mIsFirstSearch && token != null) {
            SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTab);
            ArrayList<Fragment> list = new ArrayList<Fragment>();
            ArrayList<String> list2 = new ArrayList<String>();

            mCollectFragment = new FragCollected();
            mReviewFragment = new FragReviewed();

            list.add(mCollectFragment);
            list.add(mReviewFragment);

            list2.add(getResources().getString(R.string.my_collect));
            list2.add(getResources().getString(R.string.my_review));

            // Pager order fixes what the tab index means: position 0 is collected and 1 is
            // reviewed, matching onBackPressed and the search "from" value.
            mViewPager.setAdapter(new MyPagerFragmentAdapter(getSupportFragmentManager(), list, list2));
            tabLayout.setViewPager(mViewPager);
            mIsFirstSearch = false;

            // 設置軟體鍵盤監聽時所需的參數
            int actionBarHeight = 0;
            TypedValue tv = new TypedValue();
            // Resolves the theme's action bar height in pixels for the keyboard listeners; it
            // stays 0 if the attribute does not resolve.
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                        this.getResources().getDisplayMetrics());
            }
            ZaltalinUIHelper.setOnKeyBoardOnAndOffListener(this, actionBarHeight, mCollectFragment);
            ZaltalinUIHelper.setOnKeyBoardOnAndOffListener(this, actionBarHeight, mReviewFragment);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Connecting leads to onConnected or onConnectionFailed, which first call
        // setCollectContent; onStop disconnects to balance this.
        mLocationClient.connect();
    }

    @Override
    protected void onStop() {
        mLocationClient.disconnect();
        super.onStop();
    }

    public Double[] getLocation() {
        // Latitude first, then longitude; both are null until a location has been found.
        return new Double[] { uLat, uLng };
    }

    @Override
    public void onProcessCompleted(String apiName, Object result) {
    }
}
