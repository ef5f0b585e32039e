/*
 * Builds the home screen in code: a three-page view pager above a bottom tab bar, with the home
 * fragment, a web view fragment and a profile fragment, and keeps the selected tab and pager page
 * in step. On creation it picks a tab from any deep-link path, asks for fine location permission,
 * hides the profile badge on login, and looks up the city for the current coordinates. If that
 * city differs from the current one and no switch dialog was shown today, it shows a dialog whose
 * confirm action sets the new city. Static ...Of helpers let the listener classes and anonymous
 * callbacks reach private members.
 */
package tw.com.zaltalin.android.business.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinLocateCity;
import com.zaltalin.android.nethawk.bean.ZaltalinLocateCityResponse;
import com.zaltalin.android.nethawk.request.ApiRequest;
import com.zaltalin.android.nethawk.request.LocateCityGET;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.Date;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.DimensionsKt;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.base.BaseActivity;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.base.dialog.TextInputDialog;
import tw.com.zaltalin.android.business.home.fragment.HomeFragment;
import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;
import tw.com.zaltalin.android.business.permission.PermissionManager;
import tw.com.zaltalin.android.business.profile.ProfileFragment;
import tw.com.zaltalin.android.business.profile.listener.RefreshCallback;
import tw.com.zaltalin.android.business.web.WebViewFragment;
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.lifecycle.ShakeDetector;
import tw.com.zaltalin.android.custom.location.LocationHelper;
import tw.com.zaltalin.android.custom.tracking.CalendarUtils;
import tw.com.zaltalin.android.custom.widget.TintLinearLayout;
import tw.com.zaltalin.ipeenapp.R;

public final class HomeActivity extends BaseActivity implements RefreshCallback {

    public static final Companion Companion = new Companion();

    /**
     * Key under which HomeCityLocalRepo keeps the millisecond time when the switch dialog was last
     * shown.
     */
    private static String DIALOG_TIME_KEY = "show_dialog_time";
    /**
     * Map from view id to the view, created on first use by findCachedViewById.
     */
    private HashMap mViewCache;
    /**
     * Home fragment for pager page 0, created on the first getPresenter call and then reused.
     */
    private HomeFragment presenter;
    /**
     * Web view fragment for pager page 1, created on the first getCityManager call.
     */
    private WebViewFragment cityManager;
    /**
     * -1 means no back press yet, so the first press always leaves a gap above 2000 and only shows
     * the toast.
     */
    private long mLastBackPressTime = -1L;
    private HomePagerAdapter mPagerAdapter;
    private com.meituan.b.a.a.a_2 mViewPager;
    /**
     * Bottom bar whose child order (home, explore, profile) must match pager indices 0, 1 and 2,
     * because inflateStub uses the same index for both.
     */
    private ViewGroup mBottomView;

    /**
     * Set only in debug mode, and null otherwise, so onDestroy checks both the mode and null.
     */
    private ShakeDetector networkObserver;

    /**
     * Profile tab badge; it stays null until initViews2 runs, which is why every use checks for
     * null.
     */
    private View mRedDot;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final HomeFragment presenterOf(HomeActivity activity) {
        return activity.getPresenter();
    }

    /**
     * Used by the three tab listeners to select their own index.
     */
    public static final void selectTabOf(HomeActivity activity, int index) {
        activity.inflateStub(index);
    }

    public static final void showCitySwitchDialogOf(HomeActivity activity, ZaltalinLocateCity city) {
        activity.showCitySwitchDialog(city);
    }

    public static final void setLoginStateOf(HomeActivity activity, boolean state) {
        activity.setLoginState(state);
    }

    public static final WebViewFragment cityManagerOf(HomeActivity activity) {
        return activity.getCityManager();
    }

    public static final boolean shouldShowCityDialogOf(HomeActivity activity) {
        return activity.shouldShowCityDialog();
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    /**
     * A press within 2000 ms of the recorded one ends the process with System.exit(0). For
     * example, presses at 10000 and 11500 exit, and so does an exact 2000 ms gap. Presses at 10000
     * and 12500 only show the toast again and move the recorded time to 12500.
     */
    private void exitOnDoubleBack() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastBackPressTime > 2000L) {
            mLastBackPressTime = currentTime;
            showToastById(R.string.home_click_one_more_to_quit);
        } else {
            System.exit(0);
        }
    }

    /**
     * Marks only the child at index as selected and moves the pager there; an index outside the
     * child range clears every tab but is still passed to setCurrentItem.
     */
    private void inflateStub(int index) {
        int end = mBottomView.getChildCount() - 1;
        if (end >= 0) {
            for (int i = 0; i <= end; i++) {
                View child = mBottomView.getChildAt(i);
                child.setSelected(i == index);
            }
        }

        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shake detector is registered before super.onCreate, and only in debug mode.
        if (AppInfo.INSTANCE.isDebugMode()) {
            networkObserver = new ShakeDetector(this);
            addActivityMonitor(networkObserver);
        }
        setTitleBarMode(0);
        super.onCreate(savedInstanceState);
        // Views must exist before handleIntent, because inflateStub uses mBottomView and
        // mViewPager.
        initViews2();
        handleIntent(getIntent());
        requestLocationPermission();

        // Login events are observed on the main thread because the handler changes a view; LOGIN
        // hides the profile badge, and other statuses are ignored.
        Subscription subscription = MainBoard.INSTANCE.observeLoginStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            public final void onLoginStatusChanged(MainBoard.LoginStatus status) {
                if (status == MainBoard.LoginStatus.LOGIN) {
                    setLoginStateOf(HomeActivity.this, false);
                }
            }

            @Override
            public void call(Object o) {
                onLoginStatusChanged((MainBoard.LoginStatus) o);
            }
        });
        addSubscription(subscription);
        // Runs last; it returns without a request when either coordinate is missing.
        locateCity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppInfo.INSTANCE.isDebugMode()) {
            if (networkObserver != null) removeActivityMonitor(networkObserver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Lets a deep link delivered to an existing instance change the tab as well.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        // Sets the statistics page name to homepage_zaltalin, the same cid the tab listeners log
        // with.
        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "homepage_zaltalin");
        super.onResume();
    }

    /**
     * Maps a deep-link path to a tab: /home to 0, /home/explore to 1 and /home/profile to 2. A
     * null intent, missing data, a null path or any other path leaves the tab unchanged.
     */
    private void handleIntent(Intent intent) {
        // intent maybe null
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String path = uri.getPath();
            if (path != null) {
                // The hash only narrows the case, and equals then confirms the path, so a
                // different path with the same hash selects nothing.
                switch (path.hashCode()) {
                    case 46613902: {
                        if (path.equals("/home")) {
                            inflateStub(0);
                        }
                        break;
                    }
                    case -74605016: {
                        if (path.equals("/home/profile")) {
                            inflateStub(2);
                        }
                        break;
                    }
                    case -1074327790: {
                        if (path.equals("/home/explore")) {
                            inflateStub(1);
                        }
                        break;
                    }
                }
            }
        }
    }

    // Builds the page in code: a view pager above a bottom tab bar with a shadow line between them.
    private void initViews2() {
        FrameLayout rootLayout = new FrameLayout(this);
        Context pagerContext = rootLayout.getContext();
        com.meituan.b.a.a.a_2 pager = new com.meituan.b.a.a.a_2(pagerContext);
        pager.setId(R.id.container_id);
        rootLayout.addView(pager);
        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A bottom margin equal to the 56 dp bar height makes pages end above the bar.
        pagerParams.bottomMargin = DimensionsKt.dip(rootLayout.getContext(), 56);
        ((View) pager).setLayoutParams(pagerParams);
        this.mViewPager = pager;

        View shadowView = new View(rootLayout.getContext());
        GradientDrawable shadowDrawable = new GradientDrawable();
        // With BOTTOM_TOP the gradient starts as gray_eb at the bottom and fades to transparent
        // (0) at the top.
        int[] shadowColors = new int[]{ContextCompat.getColor(shadowView.getContext(), R.color.gray_eb), 0};
        shadowDrawable.setColors(shadowColors);
        shadowDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        shadowView.setBackground(shadowDrawable);
        rootLayout.addView(shadowView);
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionsKt.dip(rootLayout.getContext(), 4.0F));
        // 80 is Gravity.BOTTOM; with the 56 dp margin the 4 dp shadow sits just above the bar.
        shadowParams.gravity = 80;
        shadowParams.bottomMargin = DimensionsKt.dip(rootLayout.getContext(), 56);
        shadowView.setLayoutParams(shadowParams);

        LinearLayout bottomBar = new LinearLayout(rootLayout.getContext());
        // -1 is 0xFFFFFFFF, opaque white.
        bottomBar.setBackgroundColor(-1);

        Context homeTabContext = bottomBar.getContext();
        TintLinearLayout homeTab = new TintLinearLayout(homeTabContext);
        int homeTabPadding = DimensionsKt.dip(homeTab.getContext(), 8);
        homeTab.setPadding(homeTabPadding, homeTabPadding, homeTabPadding, homeTabPadding);
        // 17 is Gravity.CENTER; the same value centres each label below.
        homeTab.setGravity(17);
        ImageView homeIcon = new ImageView(homeTab.getContext());
        homeIcon.setPadding(0, 0, 0, DimensionsKt.dip(homeIcon.getContext(), 2));
        homeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        homeIcon.setImageResource(R.drawable.home_page_tab_icon_home);
        homeTab.addView(homeIcon);
        homeIcon.setLayoutParams(new LinearLayout.LayoutParams(DimensionsKt.dip(homeTab.getContext(), 24),
                DimensionsKt.dip(homeTab.getContext(), 24)));
        TextView homeText = new TextView(homeTab.getContext());
        homeText.setTextSize(12.0F);
        homeText.setTextColor(ContextCompat.getColor(this, R.color.black_7f));
        homeText.setGravity(17);
        homeText.setText(R.string.home_tab_home_name);
        homeTab.addView(homeText);
        homeText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 1 is vertical, so the icon sits above the label.
        homeTab.setOrientation(1);
        homeTab.refreshViews();
        // The order of the addView calls fixes each tab's child index, and that index must equal
        // the pager index its listener selects.
        homeTab.setClickAction(new HomeTabClickListener(bottomBar, this));
        bottomBar.addView(homeTab);
        // Zero width with weight 1 on all three tabs splits the bar into equal thirds.
        homeTab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));

        Context exploreTabContext = bottomBar.getContext();
        TintLinearLayout exploreTab = new TintLinearLayout(exploreTabContext);
        int exploreTabPadding = DimensionsKt.dip(exploreTab.getContext(), 8);
        exploreTab.setPadding(exploreTabPadding, exploreTabPadding, exploreTabPadding, exploreTabPadding);
        exploreTab.setGravity(17);
        ImageView exploreIcon = new ImageView(exploreTab.getContext());
        exploreIcon.setPadding(0, 0, 0, DimensionsKt.dip(exploreIcon.getContext(), 2));
        exploreIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        exploreIcon.setImageResource(R.drawable.home_page_tab_icon_safari);
        exploreTab.addView(exploreIcon);
        exploreIcon.setLayoutParams(new LinearLayout.LayoutParams(DimensionsKt.dip(exploreTab.getContext(), 24),
                DimensionsKt.dip(exploreTab.getContext(), 24)));
        TextView exploreText = new TextView(exploreTab.getContext());
        exploreText.setTextSize(12.0F);
        exploreText.setTextColor(ContextCompat.getColor(this, R.color.black_7f));
        exploreText.setGravity(17);
        exploreText.setText(R.string.home_tab_safari_name);
        exploreTab.addView(exploreText);
        exploreText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        exploreTab.setOrientation(1);
        exploreTab.refreshViews();
        exploreTab.setClickAction(new ExploreTabClickListener(bottomBar, this));
        bottomBar.addView(exploreTab);
        exploreTab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));

        Context mineTabContext = bottomBar.getContext();
        TintLinearLayout mineTab = new TintLinearLayout(mineTabContext);
        int mineTabPadding = DimensionsKt.dip(mineTab.getContext(), 8);
        mineTab.setPadding(mineTabPadding, mineTabPadding, mineTabPadding, mineTabPadding);
        mineTab.setGravity(17);
        // The profile icon sits in a FrameLayout so the badge can overlap it.
        FrameLayout iconFrame = new FrameLayout(mineTab.getContext());
        ImageView mineIcon = new ImageView(iconFrame.getContext());
        mineIcon.setPadding(0, 0, 0, DimensionsKt.dip(mineIcon.getContext(), 2));
        mineIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mineIcon.setImageResource(R.drawable.home_page_tab_icon_user);
        iconFrame.addView(mineIcon);
        mineIcon.setLayoutParams(new FrameLayout.LayoutParams(DimensionsKt.dip(iconFrame.getContext(), 24),
                DimensionsKt.dip(iconFrame.getContext(), 24)));
        View redDot = new View(iconFrame.getContext());
        redDot.setBackgroundResource(R.drawable.red_dot);
        // Starts hidden; onRefresh or setLoginState(true) shows it.
        ViewExtensionsKt.hide(redDot);
        iconFrame.addView(redDot);
        // An 8 dp dot at gravity 53, which is Gravity.TOP | Gravity.RIGHT, the icon's top-right
        // corner.
        redDot.setLayoutParams(new FrameLayout.LayoutParams(DimensionsKt.dip(iconFrame.getContext(), 8),
                DimensionsKt.dip(iconFrame.getContext(), 8), 53));
        this.mRedDot = redDot;
        mineTab.addView(iconFrame);
        iconFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mineText = new TextView(mineTab.getContext());
        mineText.setTextSize(12.0F);
        mineText.setTextColor(ContextCompat.getColor(this, R.color.black_7f));
        mineText.setGravity(17);
        mineText.setText(R.string.home_tab_mine_name);
        mineTab.addView(mineText);
        mineText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mineTab.setOrientation(1);
        mineTab.refreshViews();
        mineTab.setClickAction(new MineTabClickListener(bottomBar, this));
        bottomBar.addView(mineTab);
        mineTab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));

        rootLayout.addView(bottomBar);
        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionsKt.dip(rootLayout.getContext(), 56));
        bottomBarParams.gravity = 80;
        bottomBar.setLayoutParams(bottomBarParams);
        this.mBottomView = (ViewGroup) bottomBar;
        // -1 is MATCH_PARENT for both width and height.
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                setContentView(rootLayout);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        this.mPagerAdapter = new HomePagerAdapter(supportFragmentManager);
        // A limit of 2 with three pages keeps every page alive once it has been created.
        this.mViewPager.setOffscreenPageLimit(2);
        this.mViewPager.setAdapter((PagerAdapter) this.mPagerAdapter);
    }

    private void requestLocationPermission() {
        // Asks only when fine location is missing, using request code 111.
        if (!PermissionManager.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            PermissionManager.getInstance().requestPermissions(this, 111, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new String[]{getString(R.string.home_city_permission_gps_tip)},
                    new PermissionManager.PermissionCallback() {
                        @Override public final void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
                            // Other request codes are ignored; on an empty result array or a
                            // denial, nothing happens.
                            if (requestCode != 111) return;
                            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                // On grant the shared home fragment refreshes its agents.
                                presenterOf(HomeActivity.this).refreshAgents();
                            }
                        }
                    });
        }
    }

    /**
     * Returns true when the dialog was already shown on the same day as now, and locateCity then
     * skips it. A stored 0, the default when nothing is saved, returns false.
     */
    private boolean shouldShowCityDialog() {
        long time = HomeCityLocalRepo.Companion.getInstance().getLong(DIALOG_TIME_KEY, 0L);
        if (time == 0) return false;
        return CalendarUtils.INSTANCE.isSameDay(time, new Date().getTime());
    }

    /**
     * On a 200 response with data, it stores the located city in LocationHelper before any dialog
     * check, so LocationHelper is updated even when no dialog appears.
     */
    private void locateCity() {
        Double latitude = getLatitude();
        Double longitude = getLongitude();
        if (latitude == null || longitude == null) return;
        LocateCityGET request = new LocateCityGET();
        request.setLat(getLatitude());
        request.setLng(getLongitude());
        executeRequest((ApiRequest) request, new BaseSubscriber() {
            public void onResponse(ZaltalinLocateCityResponse locateCityResponse) {
                super.onNext(locateCityResponse);
                if (locateCityResponse.getCode() == 200 && locateCityResponse.getData() != null) {
                    LocationHelper.Companion.getInstance().setLocateCity(locateCityResponse.getData());
                    // If the dialog was already shown today, it is not shown again.
                    if (shouldShowCityDialogOf(HomeActivity.this)) return;
                    ZaltalinLocateCity locateCity = locateCityResponse.getData();
                    // Different ids show the dialog; for example, a located id of 5 with a current
                    // id of 3 shows it, and equal ids do not.
                    if (locateCity.getCityId() != CityManager.Companion.getInstance().getCity().getCityId()) {
                        showCitySwitchDialogOf(HomeActivity.this, locateCityResponse.getData());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                // The base subscriber delivers Object; a response of another type makes the cast
                // throw.
                onResponse((ZaltalinLocateCityResponse) o);
            }
        });
    }

    private void showCitySwitchDialog(final ZaltalinLocateCity city) {
        // The time is saved before the dialog shows, so later lookups on the same day skip it
        // whether the user confirms, cancels or does neither.
        HomeCityLocalRepo.Companion.getInstance().putLong(DIALOG_TIME_KEY, new Date().getTime());
        TextInputDialog dialog = new TextInputDialog(this, R.style.Theme_Zaltalin_Dialog)
                .setMessage(String.format(getString(R.string.home_city_switch_format_info), city.getCityName()));
        // Confirm makes the located city current; cancel only dismisses the dialog.
        dialog = dialog.setPositiveInputButton(getString(R.string.home_city_switch_confirm),
                R.color.grape_red, new CitySwitchConfirmListener(city));
        dialog.setNegativeButton(getString(R.string.home_city_switch_cancel), R.color.black_7f,
                CityDialogDismissListener.INSTANCE).show();
    }

    /**
     * Lazy single instance, so the pager adapter and the permission callback reach the same
     * fragment.
     */
    private HomeFragment getPresenter() {
        if (presenter == null) {
            presenter = HomeFragment.factory.newInstance();
        }
        return presenter;
    }

    /**
     * Lazy single instance, handed to the pager for page 1.
     */
    private WebViewFragment getCityManager() {
        if (cityManager == null) {
            cityManager = new WebViewFragment();
        }
        return cityManager;
    }

    /**
     * Shows the badge on the profile tab, or hides it. A login hides it.
     */
    private void setLoginState(boolean showBadge) {
        if (mRedDot != null) {
            if (showBadge) {
                ViewExtensionsKt.show(mRedDot);
            } else {
                ViewExtensionsKt.hide(mRedDot);
            }
        }
    }

    /**
     * RefreshCallback hooks: onRefresh shows the profile badge and onRetry hides it; both do
     * nothing before the badge exists.
     */
    @Override public void onRefresh() {
        if (mRedDot != null) {
            ViewExtensionsKt.show(mRedDot);
        }
    }

    @Override public void onRetry() {
        if (mRedDot != null) {
            ViewExtensionsKt.hide(mRedDot);
        }
    }

    /**
     * Caches findViewById per id, boxed as an Integer key; a null result is stored too, but get
     * returns null for it, so that lookup runs again each time.
     */
    public View findCachedViewById(int idValue) {
        if (mViewCache == null) {
            mViewCache = new HashMap();
        }
        View cachedView = (View) mViewCache.get(idValue);
        if (cachedView == null) {
            cachedView = findViewById(idValue);
            mViewCache.put(idValue, cachedView);
        }
        return cachedView;
    }

    public final class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages 0 and 1 reuse the activity's lazily created fragments; any other position,
            // including 2, creates a new ProfileFragment.
            return position != 0
                    ?
                    (position != 1 ? ProfileFragment.Companion.create() : cityManagerOf(HomeActivity.this))
                    :
                    presenterOf(HomeActivity.this);
        }

        @Override
        public int getCount() {
            // Must match the three tabs in the bottom bar and the pager indices the listeners
            // select.
            return 3;
        }
    }
}
