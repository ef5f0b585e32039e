/*
 * Supplies ViewPager pages for the recommendation tabs, one per tab in the data. Each page is a
 * vertical recycler list driven by a GuessLikeAdapter, which gets the shared data, its tab index
 * and the request sender. Created views are cached in an array sized to the tab count at
 * construction, so a page is inflated only when its slot is empty. Tab names serve as page titles.
 */
package tw.com.zaltalin.android.business.home.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalin.android.nethawk.bean.ZaltalinIndexGuessLike;
import com.zaltalin.android.nethawk.bean.ZaltalinIndexGuessLikeTabItem;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.android.business.home.request.RequestSender;
import tw.com.zaltalin.ipeenapp.R;

/**
 * 为ViewPager提供推荐栏对应的视图
 */
public final class RecommendPagerAdapter extends PagerAdapter {

    private Context context;
    private final ZaltalinIndexGuessLike data;
    /**
     * Null tabs become an empty list, which gives a page count of zero.
     */
    private List<ZaltalinIndexGuessLikeTabItem> tabs;
    /**
     * Sized once in the constructor, so it does not follow later changes to the tab list.
     */
    private View[] pageViews;
    private RequestSender<ZaltalinIndexGuessLike> requestHelper;
    /**
     * when true, destroyItem removes the page from the container and drops the cached view;
     * when false, page views are kept
     */
    private boolean keepViews;

    public RecommendPagerAdapter(@NotNull Context context,
                                 @NotNull ZaltalinIndexGuessLike data,
                                 @NotNull RequestSender<ZaltalinIndexGuessLike> requestHelper) {
        // The default of false keeps destroyed pages attached and cached.
        this(context, data, requestHelper, false);
    }

    public RecommendPagerAdapter(@NotNull Context context,
                                 @NotNull ZaltalinIndexGuessLike data,
                                 @NotNull RequestSender<ZaltalinIndexGuessLike> requestHelper,
                                 boolean keepViews) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(requestHelper, "requestHelper");
        this.context = context;
        this.tabs = (List)(data.getTabs() == null ? (List)(new ArrayList()) : data.getTabs());
        this.data = data;
        this.pageViews = new View[this.tabs.size()];
        this.requestHelper = requestHelper;
        this.keepViews = keepViews;
    }

    @Override
    public Object instantiateItem(@Nullable ViewGroup container, int position) {
        return this.createPage(container, position);
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container,
                             int position,
                             @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        // With keepViews false, a destroyed page stays in both the container and the cache, and
        // the next instantiateItem returns that same view without adding it again.
        if (object instanceof View && this.keepViews) {
            container.removeView((View)object);
            this.pageViews[position] = (View)null;
        }

    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(object, "object");
        // The page key returned by instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @NotNull
    public View createPage(@NotNull ViewGroup container, int position) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        if (position >= this.pageViews.length || this.pageViews[position] == null) {
            // Inflated without attaching, so the addView below controls placement, at index 0.
            View view = LayoutInflater.from(container.getContext()).inflate( R.layout.home_recommends_pager_item_view, container, false);
            View found = view.findViewById(R.id.rl_home_pager);
            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.rl_home_pager)");
            RecyclerView listView = (RecyclerView)found;
            // Uses the adapter's context, not the container's.
            listView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(this.context)));
            GuessLikeAdapter adapter = new GuessLikeAdapter(this.context, this.data, position, this.requestHelper);
            listView.setAdapter((RecyclerView.Adapter) adapter);
            // Cached before being added, so later calls for this position return the same view.
            this.pageViews[position] = view;
            container.addView(view, 0);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return view;
        } else {
            View cached = this.pageViews[position];
            if (cached == null) {
                // The condition above makes the slot non-null here; this is only the language's
                // null assertion.
                Intrinsics.throwNpe();
            }


            return cached;
        }
    }

    @Override
    public @Nullable CharSequence getPageTitle(int position) {
        // A position outside the tab list makes get throw.
        return (CharSequence)((ZaltalinIndexGuessLikeTabItem)this.tabs.get(position)).getName();
    }
}
