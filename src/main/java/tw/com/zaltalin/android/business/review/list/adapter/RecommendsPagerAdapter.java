/*
 * Supplies one page per entry of a ReviewListSource to a ViewPager, where each page is a vertical
 * RecyclerView using the list adapter that the source builds for that page index. Built page views
 * are cached in an array sized from the source count at construction, so instantiating a position
 * again returns the same view without inflating it. Pages are detached and forgotten only when
 * removeOnDestroy is set; otherwise destroyItem leaves them attached and cached.
 */
package tw.com.zaltalin.android.business.review.list.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tw.com.zaltalin.android.business.review.list.source.ReviewListSource;
import tw.com.zaltalin.ipeenapp.R;

public final class RecommendsPagerAdapter extends PagerAdapter {
  /**
   * Page views indexed by position, each null until that position is first instantiated; the
   * length is fixed from the source count when the adapter is built.
   */
  private View[] views;
  private Context context;
  private ReviewListSource source;
  /**
   * When false, destroyed pages stay both in the container and in views.
   */
  private boolean removeOnDestroy;

  public RecommendsPagerAdapter(Context paramContext, ReviewListSource paramReviewListSource)
  {
    // Defaults to keeping pages alive after the pager destroys them.
    this(paramContext, paramReviewListSource, false);
  }

  public RecommendsPagerAdapter(Context paramContext, ReviewListSource paramReviewListSource, boolean paramBoolean)
  {
    this.context = paramContext;
    this.views = new View[paramReviewListSource.getCount()];
    this.source = paramReviewListSource;
    this.removeOnDestroy = paramBoolean;
  }

  /**
   * Returns the cached page for position, or inflates one, gives its list the source's adapter for
   * that position, caches it and attaches it to the container.
   */
  public View getOrCreateView(ViewGroup container, int position)
  {
    // Reuse the page view built earlier for this position
    if ((position < views.length) && (views[position] != null))
    {
      return views[position];
    }
    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.home_recommends_pager_item_view, container, false);
    RecyclerView localRecyclerView = (RecyclerView)view.findViewById(R.id.rl_home_pager);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    localRecyclerView.setAdapter(this.source.createAdapter(position));
    views[position] = view;
    // Attaching happens here because instantiateItem only returns this view and adds nothing to
    // the container itself.
    container.addView(view, 0);
    return view;
  }

  @Override
  public int getCount()
  {
    return this.source.getCount();
  }

  @Override
  public CharSequence getPageTitle(int paramInt)
  {
    return this.source.getTitle(paramInt);
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the page view itself as the key object, so an identity check is
    // enough.
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    return this.getOrCreateView(container, position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    if ((object instanceof View))
    {
      if (this.removeOnDestroy)
      {
        container.removeView((View)object);
        // Clearing the slot makes the next instantiateItem for this position inflate a fresh page
        // with a fresh list adapter.
        this.views[position] = null;
      }
    }
  }
}
