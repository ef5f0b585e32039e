/*
 * Shared base for the tabbed review lists. It reads the target user from the launching intent,
 * lays out a ViewPager under a filter tab strip, and keeps the tab list that subclasses fill.
 * onCreate parses the intent before anything else, then builds the views and links the tab strip
 * and the pager in both directions. A subclass loads its data, calls addTabs and then
 * setupAdapter, which installs a pager adapter whose pages come from the subclass's
 * createPageAdapter. Page size, user id and user name are exposed to subclasses for their requests
 * and titles.
 */
package tw.com.zaltalin.android.business.review.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltalin.android.nethawk.bean.ZaltalinUgcTabVO;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.zaltalin.android.base.BaseActivity;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.business.review.list.adapter.RecommendsPagerAdapter;
import tw.com.zaltalin.android.business.review.list.source.ReviewListSource;
import tw.com.zaltalin.android.business.review.list.widget.UgcTypeTabView;
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.android.custom.widget.ScrollableTabLayout;
import tw.com.zaltalin.ipeenapp.R;

public abstract class ReviewListBaseActivity extends BaseActivity {

    /**
     * Fixed at 5 in the constructor; subclasses send it as the request page size.
     */
    private final int pageSize;
    /**
     * Tabs in display order: pager page i shows tabs[i], and the pager source reads this list for
     * its count and titles.
     */
    private ArrayList<ZaltalinUgcTabVO> tabs;
    private ViewPager viewPager;
    private View tabsDivider;
    private UgcTypeTabView filterTabs;
    /**
     * Raw user id taken from the intent or the login; userId holds its parsed value.
     */
    private String userIdText;
    private String userName;
    private int userId;
    private HashMap viewCache;

    public ReviewListBaseActivity() {
        this.pageSize = 5;
        this.tabs = new ArrayList<ZaltalinUgcTabVO>();
    }

    private final void parseIntent(Intent intent) {
        // The id and name come from the userid and username query parameters of the intent's data
        // URI. If a read throws, that value is set to empty.
        if (intent.getData() != null) {
            try {
                userIdText = intent.getData().getQueryParameter("userid");
            } catch (Exception e) {
                e.printStackTrace();
                userIdText = "";
            }
            try {
                userName = intent.getData().getQueryParameter("username");
            } catch (Exception e) {
                e.printStackTrace();
                userName = "";
            }
        }
        // A logged-in user opening the list without an id sees their own list under their login
        // nickname. If the link names the same user but no name, only the nickname is filled in.
        // For example, logged in as 42 with no userid, userIdText becomes 42.
        if (LoginManager.INSTANCE.isLoggedIn()) {
            if (userIdText == null || userIdText.length() == 0) {
                userIdText = LoginManager.INSTANCE.getUserId();
                userName = MainBoard.INSTANCE.getLoginUser().getNickName();
            } else {
                if (Intrinsics.areEqual(userIdText, LoginManager.INSTANCE.getUserId()) &&
                        (userName == null || userName.length() == 0)) {
                    userName = MainBoard.INSTANCE.getLoginUser().getNickName();
                }
            }
        }
        // Without a numeric user id there is nothing to show.
        if (userIdText != null && userIdText.length() != 0) {
            // For example, userid=42 sets userId to 42 and returns. A missing or non-numeric id
            // such as abc falls through to finish.
            try {
                userId = Integer.parseInt(userIdText);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private final void initViews() {
        // The secondary title may be absent. In that case filterTabs and tabsDivider stay null,
        // and each later use checks for null.
        View second = inflateSecondTitle(R.layout.list_second_tiltle_layout);
        filterTabs = second != null ? (UgcTypeTabView) second.findViewById(R.id.filter_tabs) : null;
        tabsDivider = second != null ? second.findViewById(R.id.tabs_divider) : null;
        View findViewById = findViewById(R.id.vp_container);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.vp_container)");
        this.viewPager = (ViewPager) findViewById;
    }

    private final void setupListeners() {
        UgcTypeTabView ugcTypeTabView = this.filterTabs;
        if (ugcTypeTabView != null) {
            ScrollableTabLayout<ZaltalinUgcTabVO> mTabLayout = ugcTypeTabView.getMTabLayout();
            if (mTabLayout != null) {
                mTabLayout.setOnTabSelectedListener(new ScrollableTabLayout.OnTabSelectedListener() {
                    @Override
                    public final void onTabSelected(View view, int position, boolean fromUser) {
                        // Only user taps move the pager, so tab selections made from code do not
                        // scroll it again.
                        if (fromUser) {
                            ReviewListBaseActivity.getViewPager(ReviewListBaseActivity.this).setCurrentItem(position, true);
                        }
                    }
                });
            }
        }
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f2, int j) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step when the user swipes the pager.
                UgcTypeTabView tabView = ReviewListBaseActivity.getTitleView(ReviewListBaseActivity.this);
                if (tabView != null) {
                    ScrollableTabLayout<ZaltalinUgcTabVO> mTabLayout = tabView.getMTabLayout();
                    if (mTabLayout != null) {
                        mTabLayout.selectTabQuietly(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The intent is parsed before super.onCreate, so userName is ready for the title below and
        // userId is ready for the subclass's request.
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        parseIntent(intent);
        super.onCreate(bundle);
        setContentView(R.layout.common_viewpager);
        setTitle(userName);
        initViews();
        setupListeners();
    }


    protected final void setupAdapter() {
        // The filter strip and divider are shown only when there is more than one tab; with a
        // single tab they keep the visibility set in the layout.
        if (this.tabs.size() > 1) {
            UgcTypeTabView ugcTypeTabView = this.filterTabs;
            if (ugcTypeTabView != null) {
                ViewExtensionsKt.show(ugcTypeTabView);
            }
            View view = this.tabsDivider;
            if (view != null) {
                ViewExtensionsKt.show(view);
            }
        }
        // The source reads tabs live, and the subclass's createPageAdapter creates each page's
        // adapter for its index.
        RecommendsPagerAdapter recommendsPagerAdapter = new RecommendsPagerAdapter(this, new ReviewListSource() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(int i) {
                return ReviewListBaseActivity.this.createPageAdapter(i);
            }

            @Override
            public String getTitle(int position) {
                // Out-of-range positions fall back to an empty title; a null tab name raises
                // NullPointerException.
                if (position < 0 || position >= tabs.size()) {
                    return "";
                }
                String tabName = tabs.get(position).getTabName();
                if (tabName == null) {
                    Intrinsics.throwNpe();
                }
                return tabName;
            }
        });
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
        }
        viewPager.setAdapter((PagerAdapter) recommendsPagerAdapter);
    }

    public abstract RecyclerView.Adapter<RecyclerView.ViewHolder> createPageAdapter(int i);

    protected final int getPageSize() {
        return this.pageSize;
    }

    protected final String getUserName() {
        return this.userName;
    }

    protected final void setUserName(String str) {
        this.userName = str;
    }

    protected final int getListUserId() {
        return this.userId;
    }

    /**
     * Rebinds one tab's view, for example after updateReviewDetail lowers its count. Does nothing
     * when there is no filter strip.
     */
    public void updateTab(int position, ZaltalinUgcTabVO t) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        UgcTypeTabView ugcTypeTabView = this.filterTabs;
        if (ugcTypeTabView != null) {
            ugcTypeTabView.bindTab(position, t);
        }
    }

    public void addTabs(List<ZaltalinUgcTabVO> ugcList) {
        // A null or empty list adds a single type-0 tab with a fixed name, so after any call the
        // pager has at least one page. Tabs are appended rather than replaced, and the whole list
        // is then pushed to the tab strip.
        if (ugcList == null || ugcList.isEmpty()) {
            ZaltalinUgcTabVO tab = new ZaltalinUgcTabVO();
            tab.setTabType(0);
            tab.setTabName("全部");
            this.tabs.add(tab);
        } else {
            this.tabs.addAll(ugcList);
        }
        UgcTypeTabView ugcTypeTabView = this.filterTabs;
        if (ugcTypeTabView != null) {
            ScrollableTabLayout<ZaltalinUgcTabVO> mTabLayout = ugcTypeTabView.getMTabLayout();
            if (mTabLayout != null) {
                mTabLayout.setTabs(this.tabs);
            }
        }
    }

    /**
     * Throws if initViews has not yet set the pager.
     */
    public static final ViewPager getViewPager(ReviewListBaseActivity reviewListBaseActivity) {
        ViewPager viewPager = reviewListBaseActivity.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
        }
        return viewPager;
    }

    public static final UgcTypeTabView getTitleView(ReviewListBaseActivity reviewListBaseActivity) {
        return reviewListBaseActivity.filterTabs;
    }

    public static final ArrayList getTabs(ReviewListBaseActivity reviewListBaseActivity) {
        return reviewListBaseActivity.tabs;
    }

    /**
     * The map is created on first use. A null result from findViewById reads back as a miss and is
     * looked up again on the next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Returns the activity's own list, not a copy, so callers that change its tabs change what the
     * pager source reads.
     */
    public List<ZaltalinUgcTabVO> getTabList() {
        return this.tabs;
    }
}
