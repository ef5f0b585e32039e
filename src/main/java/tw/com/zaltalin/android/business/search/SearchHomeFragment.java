/*
 * Hosts the search landing page in one RecyclerView built in code. onActivityCreated hands that
 * view to the agent framework as the container for the sections from getAgentConfigs. onCreate
 * passes the page arguments and the current CityManager city to stateHelper.a under
 * tw.com.zaltalin.search keys. onActivityResult later passes the area picked on another screen
 * under the same keys. The lifecycle order matters: rootView is assigned only in onCreateView, and
 * every read of it throws while it is unset.
 */
package tw.com.zaltalin.android.business.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.y;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchAreaItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragment;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Search landing page. A single RecyclerView hosts the agents from createAgents. Page arguments
 * and the chosen area are passed on to them under the tw.com.zaltalin.search keys.
 */
public final class SearchHomeFragment extends BaseFragment {

    /**
     * Set from the "image" argument; stays empty when there are no arguments or the key is absent,
     * and is passed on as head_image.
     */
    private String imageUrl = "";

    private String hint = "";

    private String keywords = "";
    /**
     * Value of the "focusSearch" argument, 0 when absent, passed on as show_keyboard.
     */
    private int showKeyboard;

    private HashMap findViewCache;

    /**
     * Created in onCreateView and null before that; every accessor throws an
     * uninitialized-property exception instead of returning null.
     */
    private RecyclerView rootView;

    /**
     * Static accessor that the touch listener uses to reach rootView; it throws if the view has
     * not been created yet.
     */
    public static final RecyclerView getRootView$p(SearchHomeFragment searchHomeFragment) {
        RecyclerView recyclerView = searchHomeFragment.rootView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        return recyclerView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        this.rootView = new RecyclerView(getContext());
        RecyclerView recyclerView = this.rootView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        Context context = getContext();
        // A detached fragment has no context, so this throws a NullPointerException before the
        // background color is set.
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        recyclerView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.gray_f5));
        RecyclerView recyclerView2 = this.rootView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        // Each touch makes the list focusable and requests focus for it. Returning false leaves
        // the event unconsumed, so the RecyclerView's own touch handling still runs.
        recyclerView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                SearchHomeFragment.getRootView$p(SearchHomeFragment.this).setFocusable(true);
                SearchHomeFragment.getRootView$p(SearchHomeFragment.this).setFocusableInTouchMode(true);
                SearchHomeFragment.getRootView$p(SearchHomeFragment.this).requestFocus();
                return false;
            }
        });
        RecyclerView recyclerView3 = this.rootView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        return recyclerView3;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Object cityExtra;
        // Only request 22 with result code -1 (Activity.RESULT_OK) is handled. A null intent
        // leaves both extras null, so nothing is passed on.
        if (requestCode == 22 && resultCode == -1) {
            Serializable regionExtra = null;
            if (intent != null) {
                cityExtra = intent.getSerializableExtra("tw.com.zaltalin.search.bundle.city");
            } else {
                cityExtra = null;
            }
            // An extra of another type, or no extra, leaves city_id as it was.
            if (cityExtra instanceof ZaltalinSearchAreaItem) {
                stateHelper.a("tw.com.zaltalin.search.city_id",
                        ((ZaltalinSearchAreaItem) cityExtra).getAreaId());
            }
            if (intent != null) {
                regionExtra = intent.getSerializableExtra("tw.com.zaltalin.search.bundle.region");
            }
            // city_changed is passed last and only for a region item, after the area_type and
            // area_id values that go with it. SearchHistoryAgent, SearchHotWordsAgent and
            // SearchIconsAgent subscribe to that key and reload.
            if (regionExtra instanceof ZaltalinSearchAreaItem) {
                y board = stateHelper;
                ZaltalinSearchAreaItem zaltalinSearchAreaItem = (ZaltalinSearchAreaItem) regionExtra;
                board.a("tw.com.zaltalin.search.area_type", zaltalinSearchAreaItem.getAreaType());
                stateHelper.a("tw.com.zaltalin.search.area_id", zaltalinSearchAreaItem.getAreaId());
                stateHelper.a("tw.com.zaltalin.search.city_changed", regionExtra);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String image;
        super.onCreate(bundle);
        // Missing string arguments become empty strings, so the head_* keys get non-null values
        // whenever arguments exist.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(arguments, "arguments!!");
            String string = arguments.getString("image");
            if (string == null) {
                image = "";
            } else {
                image = string;
            }
            this.imageUrl = image;
            String string2 = arguments.getString("hint");
            if (string2 == null) {
                string2 = "";
            }
            this.hint = string2;
            String string3 = arguments.getString("keywords");
            if (string3 == null) {
                string3 = "";
            }
            this.keywords = string3;
            this.stateHelper.a("tw.com.zaltalin.search.head_image", this.imageUrl);
            this.stateHelper.a("tw.com.zaltalin.search.head_hint", this.hint);
            this.stateHelper.a("tw.com.zaltalin.search.head_keywords", this.keywords);
            this.showKeyboard = arguments.getInt("focusSearch", 0);
            this.stateHelper.a("tw.com.zaltalin.search.show_keyboard", this.showKeyboard);
        }
        // Runs with or without arguments, so city_id starts as the CityManager city;
        // onActivityResult may replace it later.
        stateHelper.a("tw.com.zaltalin.search.city_id",
                CityManager.Companion.getInstance().getCity().getCityId());
    }

    @Override
    protected ArrayList<com.dianping.agentsdk.framework.c_2> getAgentConfigs() {
        // SearchSectionProvider is the only agent config.
        return CollectionsKt.arrayListOf(new com.dianping.agentsdk.framework.c_2[]{new SearchSectionProvider()});
    }

    @Override
    public void clearCache() {
        if (this.findViewCache != null) {
            this.findViewCache.clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        RecyclerView recyclerView = this.rootView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        // Needs the rootView created in onCreateView; if it is unset, this throws instead of
        // registering the container.
        setAgentContainerView(recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCache();
    }
}
