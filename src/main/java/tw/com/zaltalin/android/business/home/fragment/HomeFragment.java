/*
 * Builds the home screen as a fragment whose sections come from an agent framework. The view
 * delegate inflates the layout, stores its child views in fields, wires pull-to-refresh to the
 * agent manager and installs a layout listener that sizes the recommendations pager. A lazily
 * created HomeAgentManager serves both the refresh path and the city-switch callbacks, which are
 * registered in onCreate and removed in onDestroy. The delegate's a() override also requests lotto
 * entry data. A successful response with showModule set reveals a floating entry image whose click
 * passes through LoginManager before opening the response's button URL and logging an analytics
 * event; any other outcome hides the image.
 */
package tw.com.zaltalin.android.business.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dianping.agentsdk.framework.f_2;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaltalin.android.nethawk.bean.ZaltalinCity;
import com.zaltalin.android.nethawk.bean.ZaltalinIndexLottoEntryModule;
import com.zaltalin.android.nethawk.bean.ZaltalinIndexLottoEntryVO;
import com.zaltalin.android.nethawk.request.ApiRequest;
import com.zaltalin.android.nethawk.request.IndexLotteryGET;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragment;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.business.home.manager.HomeAgentManager;
import tw.com.zaltalin.android.business.home.sections.HomeMainSectionConfig;
import tw.com.zaltalin.android.business.home.widget.HomeNestedScrollView;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Listens for city switches from registration in onCreate until onDestroy removes it. Each switch is
 * forwarded to the home agent manager.
 */
public final class HomeFragment extends BaseFragment implements CityManager.CitySwitchListener {

    /**
     * Rejects null, as every setter here does; the view delegate calls it while inflating the
     * layout.
     */
    public final void setScrollView(HomeNestedScrollView receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "<set-?>");
        this.scrollView = receiver;
    }

    @Override
    protected ArrayList<com.dianping.agentsdk.framework.c_2> getAgentConfigs() {
        // The home page is built from exactly one section config, HomeMainSectionConfig.
        return CollectionsKt.arrayListOf(new com.dianping.agentsdk.framework.c_2[]{
                (com.dianping.agentsdk.framework.c_2) new HomeMainSectionConfig()});
    }

    @Override
    public void clearCache() {
        // The map is emptied, not replaced, so the field stays non-null once created; a null map
        // is simply skipped.
        HashMap cache = cache3;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public f_2<?> getCellManager() {
        // A new cell manager is constructed on every call, bound to the current activity as its
        // context.
        return (f_2) new com.dianping.agentsdk.b.c_2((Context) getActivity());
    }

    @Override
    public com.dianping.agentsdk.framework.d_2 getAgentManager() {
        // Lazy creation: the first call builds the manager and later calls reuse it. This fragment
        // is passed both as agentHost and as bridge, and the page container comes from
        // viewDelegate, which must already be non-null.
        if (agentManager2 == null) {
            com.dianping.agentsdk.framework.a_2 agentHost = (com.dianping.agentsdk.framework.a_2) this;
            l bridge = (l) this;
            q container = this.viewDelegate;
            Intrinsics.checkExpressionValueIsNotNull(container, "pageContainer");
            agentManager2 = new HomeAgentManager(this, agentHost, bridge, container);
        }

        HomeAgentManager agentManager = agentManager2;
        if (agentManager == null) {
            Intrinsics.throwNpe();
        }

        return (com.dianping.agentsdk.framework.d_2) agentManager;
    }

    @Override
    public q<?> createViewDelegate() {
        // Inflates the home layout into the fragment's fields. Its container accessor e() hands
        // back the LinearLayout used as the section container.
        return new q<ViewGroup>() {
            @Override
            public ViewGroup e() {
                return (ViewGroup) getContainer();
            }

            @Override
            public View a(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
                Intrinsics.checkParameterIsNotNull(inflater, "inflater");
                // The layout is inflated with attachToRoot false and returned, so the caller
                // decides where it is attached.
                View view = inflater.inflate(R.layout.home_main_layout, container, false);
                // All five views must be stored before the refresh listener and bindLayoutListener
                // below run, because getRefreshLayout() and the layout listener read them back and
                // throw an uninitialized-property exception if they are unset.
                HomeFragment.this.setRefreshLayout((SwipeRefreshLayout) view.findViewById(R.id.swf_layout));
                HomeFragment.this.setScrollView((HomeNestedScrollView) view.findViewById(R.id.ns_scroll_view));
                HomeFragment.this.setContainer((LinearLayout) view.findViewById(R.id.ll_container));
                HomeFragment.this.setFabEntryImage((ImageView) view.findViewById(R.id.iv_home_entry));
                HomeFragment.this.setFrameLayout((FrameLayout) view.findViewById(R.id.fl_home_entry));
                HomeFragment.this.getRefreshLayout()
                        .setOnRefreshListener(

                                new SwipeRefreshLayout.OnRefreshListener() {

                                    @Override
                                    public final void onRefresh() {
                                        // Pulling down forwards to the agent manager;
                                        // stopRefreshing() is what clears the spinner again.
                                        HomeFragment.this.refreshAgents();
                                    }
                                });
                HomeFragment.this.bindLayoutListener();
                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                return view;
            }

            @Override
            public void a() {
                // Starts the lotto entry request through the static helper, since requestLotto()
                // is private to the outer class.
                HomeFragment.loadLotto(HomeFragment.this);
            }

            // These overrides have empty bodies, so the delegate does nothing for these callbacks.
            @Override
            public void a(int requestCode, int resultCode, Intent data) {
            }

            @Override
            public void a(Bundle bundle) {
            }

            @Override
            public void b() {
            }

            @Override
            public void b(Bundle bundle) {
            }

            @Override
            public void c() {
            }

            @Override
            public void c(Bundle bundle) {
            }

            @Override
            public void d() {
            }

            public LinearLayout getContainer() {
                return HomeFragment.this.getContainer();
            }
        };
    }

    /**
     * Kotlin-style lateinit getter: it returns the view once set and otherwise throws an
     * uninitialized-property exception. The return null after it is never reached. The three
     * getters below follow the same rule.
     */
    public final LinearLayout getContainer() {
        LinearLayout container = this.container;
        if (container != null) {
            return container;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mContainer");
            return null;
        }
    }

    public final void setContainer(LinearLayout receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "<set-?>");
        this.container = receiver;
    }

    public final SwipeRefreshLayout getRefreshLayout() {
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            return refreshLayout;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRefreshLayout");
            return null;
        }
    }

    public final void setRefreshLayout(SwipeRefreshLayout receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "<set-?>");
        this.refreshLayout = receiver;
    }

    public final ImageView getFabEntryImage() {
        ImageView fabEntryImage = this.fabEntryImage;
        if (fabEntryImage != null) {
            return fabEntryImage;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mFabEntryImage");
            return null;
        }
    }

    public final void setFabEntryImage(ImageView receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "<set-?>");
        this.fabEntryImage = receiver;
    }

    public final FrameLayout getFrameLayout() {
        FrameLayout frameLayout = this.frameLayout;
        if (frameLayout != null) {
            return frameLayout;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mFlLayout");
            return null;
        }
    }

    public final void setFrameLayout(FrameLayout receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "<set-?>");
        this.frameLayout = receiver;
    }

    /**
     * Requires getAgentManager() to have created the manager first; if it has not, throwNpe raises
     * a NullPointerException instead of the switch being ignored.
     */
    @Override
    public void onCityChanged(ZaltalinCity zaltalinCity) {
        Intrinsics.checkParameterIsNotNull(zaltalinCity, "zaltalinCity");
        HomeAgentManager agentManager = agentManager2;
        if (agentManager == null) {
            Intrinsics.throwNpe();
        }

        agentManager.onCityChanged();
    }

    /**
     * Unlike onCityChanged, a missing manager is tolerated here and the refresh becomes a no-op.
     */
    public final void refreshAgents() {
        HomeAgentManager agentManager = agentManager2;
        if (agentManager != null) {
            agentManager.onPullToRefresh();
        }

    }

    /**
     * Registers a global layout listener on the section container. The listener stays registered,
     * so it runs on every layout pass of that view tree.
     */
    public final void bindLayoutListener() {
        LinearLayout container = this.container;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContainer");
        }

        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

            // Once laid out, stretch the recommendations pager to fill the screen below its tabs
            @Override
            public final void onGlobalLayout() {
                // Returns early when the fragment is no longer attached to an activity, since the
                // root view lookup below needs one.
                if (HomeFragment.this.getActivity() == null) {
                    return;
                }
                android.support.v4.app.FragmentActivity activity = HomeFragment.this.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                // The activity's container view supplies the total height the pager should fill.
                View rootView = activity.findViewById(R.id.container_id);
                ViewGroup guessLikeContainer = (ViewGroup) null;
                ViewPager pager = (ViewPager) null;
                ViewGroup tabs;

                // The three recommendation views are looked up together; guessLikeContainer is
                // assigned only after all three lookups succeed.
                try {
                    ViewGroup foundGuessLike = (ViewGroup) HomeFragment.this.getContainer()
                            .findViewById(R.id.ll_guesslike_container);
                    pager = (ViewPager) HomeFragment.this.getContainer()
                            .findViewById(R.id.vp_home_recommends);
                    tabs = (ViewGroup) HomeFragment.this.getContainer()
                            .findViewById(R.id.tb_home_recommends);
                    guessLikeContainer = foundGuessLike;
                } catch (Exception e) {
                    // Here guessLikeContainer still holds null, so tabs becomes null and the
                    // resize check below fails.
                    tabs = guessLikeContainer;
                }

                // Resizes only once the guess-like block is placed below the top and the pager has
                // no height yet. After the pager gets a positive height, later layout passes skip
                // this.
                if (guessLikeContainer != null && pager != null && tabs != null && rootView != null
                        && guessLikeContainer.getTop() > 0 && pager.getHeight() <= 0) {
                    // Width -1 is MATCH_PARENT. The height is whatever remains below the tabs: for
                    // example, a 1800px root with 120px tabs gives a 1680px pager.
                    pager.setLayoutParams(new LinearLayout.LayoutParams(-1,
                            rootView.getHeight() - tabs.getHeight()));
                }

            }
        });
    }

    /**
     * Throws if called before the layout has been inflated, because refreshLayout is set only
     * during inflation.
     */
    public final void stopRefreshing() {
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRefreshLayout");
        }

        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached lookups after the superclass has torn the view down.
        this.clearCache();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy(), matching the registration in onCreate so the
        // shared CityManager stops calling this fragment.
        CityManager.Companion.getInstance().removeCitySwitchListener((CityManager.CitySwitchListener) this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy(), so the global city manager keeps no reference after
        // teardown.
        CityManager.Companion.getInstance().addCitySwitchListener((CityManager.CitySwitchListener) this);
    }

    /**
     * Lazily used map of cached child views, emptied by clearCache().
     */
    private HashMap cache3;

    /**
     * Static entry point for creation; it is built through the marker constructor because the
     * no-argument one is private.
     */
    public static final HomeFragment.Factory factory = new HomeFragment.Factory(
            (DefaultConstructorMarker) null);

    public static final class Factory {

        /**
         * Returns a fresh fragment with no arguments set.
         */
        public final HomeFragment newInstance() {
            return new HomeFragment();
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker cons) {
            this();
        }
    }

    private HomeAgentManager agentManager2;

    /**
     * Static bridge that lets the anonymous view delegate reach the private requestLotto().
     */
    public static final void loadLotto(HomeFragment fragment) {
        fragment.requestLotto();
    }

    /**
     * Sends one index-lottery GET through sendRequestWithCallback. The subscriber shows or hides
     * the floating entry depending on the result.
     */
    private final void requestLotto() {
        ApiRequest request = new IndexLotteryGET();
        BaseSubscriber subscriber = new BaseSubscriber() {
            public void handleLotto(ZaltalinIndexLottoEntryModule result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                // Visible only for code 200 with non-null data and showModule true. A non-200
                // code, null data or showModule false all fall through to the hide call at the
                // end.
                if (result.getCode() == 200 && result.getData() != null) {
                    ZaltalinIndexLottoEntryVO data = result.getData();
                    if (data == null) {
                        Intrinsics.throwNpe();
                    }

                    ZaltalinIndexLottoEntryVO lottoEntry = result.getData();
                    if (lottoEntry == null) {
                        Intrinsics.throwNpe();
                    }

                    if (lottoEntry.getShowModule()) {
                        // The frame is shown and the image loaded before the click listener is
                        // attached; the return then skips the final hide.
                        ViewExtensionsKt.show((View) HomeFragment.this.getFrameLayout());
                        ImageViewKt.loadImage(HomeFragment.this.getFabEntryImage(),
                                "https://photos.example/images/v9/banner/event/lotto/lotto_190118_2.gif",
                                0, 0, 0, 0, 0, null, 0, 0, 510, null);

                        // Captured from this response, so each click opens the URL that came with
                        // the latest successful load.
                        final String btnUrl = data.getBtnUrl();
                        HomeFragment.this.getFabEntryImage().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View it) {
                                // A context is required here; a click after detachment throws
                                // through throwNpe.
                                LoginManager loginManager = LoginManager.INSTANCE;
                                Context context = HomeFragment.this.getContext();
                                if (context == null) {
                                    Intrinsics.throwNpe();
                                }

                                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                                // Wraps the open-and-log step as a Kotlin Function0, which is the
                                // form LoginManager.requireLogin accepts.
                                final class LottoClickAction extends Lambda implements Function0 {
                                    LottoClickAction() {
                                        super(0);
                                    }

                                    @Override
                                    public Object invoke() {
                                        openLotto();
                                        return Unit.INSTANCE;
                                    }

                                    public final void openLotto() {
                                        Context lottoContext = HomeFragment.this.getContext();
                                        if (lottoContext == null) {
                                            Intrinsics.throwNpe();
                                        }

                                        Intrinsics.checkExpressionValueIsNotNull(lottoContext, "context!!");
                                        // Opens btnUrl through the router, then records a
                                        // lottery_from_index_click event with no parameters in
                                        // Firebase Analytics.
                                        ZaltalinRouterKt.openUriString$default(lottoContext, btnUrl, 0,
                                                0, 6, null);
                                        android.support.v4.app.FragmentActivity activity = HomeFragment.this.getActivity();
                                        if (activity == null) {
                                            Intrinsics.throwNpe();
                                        }

                                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance((Context) activity);
                                        analytics.logEvent("lottery_from_index_click", (Bundle) null);
                                    }

                                }

                                // The action is handed to requireLogin, which decides whether and
                                // when to invoke it.
                                loginManager.requireLogin(context, (Function0) (new LottoClickAction()));
                            }

                        });
                        return;
                    }
                }

                // Reached whenever the response fails the checks above, so a stale entry from an
                // earlier load does not stay on screen.
                ViewExtensionsKt.hide((View) HomeFragment.this.getFrameLayout());
            }

            @Override
            public void onNext(Object value) {
                // Each emitted value is cast to the lotto module type and handled by handleLotto.
                this.handleLotto((ZaltalinIndexLottoEntryModule) value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base error handling runs, the entry is hidden so a failed request
                // leaves no floating image.
                ViewExtensionsKt.hide((View) HomeFragment.this.getFrameLayout());
            }
        };
        sendRequestWithCallback(request, subscriber);
    }

    /**
     * Public view fields are filled by the delegate's inflation. Until then, the matching getters
     * throw and bindLayoutListener cannot find the container.
     */
    public HomeNestedScrollView scrollView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout container;
    public ImageView fabEntryImage;
    public FrameLayout frameLayout;

}
