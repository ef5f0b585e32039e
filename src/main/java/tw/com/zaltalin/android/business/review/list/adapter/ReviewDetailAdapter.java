/*
 * Shows paged user reviews held by a UserReviewPageAdapter in a RecyclerView through
 * LoadMoreAdapter, which calls back here for row count, view types, holder creation, binding,
 * error and end state, and retry. Every content row is a ReviewItemView holder bound to the item
 * at the same index of the source's item list. The source owns the list and its loading; this
 * adapter only reads it and asks for more. hasFooter returns true, and the footer it builds
 * carries the empty-list title and subtitle.
 */
package tw.com.zaltalin.android.business.review.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailVO;

import java.util.List;


import tw.com.zaltalin.android.business.home.widget.LoadingStateView;
import tw.com.zaltalin.android.business.poi.view.ReviewItemView;
import tw.com.zaltalin.android.business.review.list.userreview.UserReviewPageAdapter;
import tw.com.zaltalin.android.custom.poi.LoadMoreAdapter;
import tw.com.zaltalin.android.custom.widget.NoDataView;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;

public final class ReviewDetailAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder>
{
  private Context context;
  private UserReviewPageAdapter dataSource;
  /**
   * View type reported for every review row while the source has an item list.
   */
  private final int reviewType = 111;
  private final int loadingType = 555;
  private final LoadingStateView widgetHelper;

  public ReviewDetailAdapter(Context paramContext, UserReviewPageAdapter paramUserReviewPageAdapter)
  {
    this.context = paramContext;
    this.widgetHelper = new LoadingStateView(this.context);
    this.dataSource = paramUserReviewPageAdapter;
  }

  @Override
  public void bindContentViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    // Only ReviewDetailViewHolder holders are bound here; holders of any other type are ignored.
    if ((paramViewHolder instanceof ReviewDetailViewHolder))
    {
      ReviewDetailViewHolder reviewHolder = (ReviewDetailViewHolder)paramViewHolder;
      List localList = this.dataSource.getItemList();
      // paramInt indexes the source's item list directly, so content positions must match list
      // indices.
      reviewHolder.bind((ZaltalinReviewDetailVO)localList.get(paramInt));
    }
  }

  @Override
  protected int getContentCount()
  {
    int i;
    // A null list counts as zero rows instead of throwing.
    if (this.dataSource.getItemList() == null)
      i = 0;
    else
      i = this.dataSource.getItemList().size();
    return i;
  }

  @Override
  protected int getContentItemViewType(int paramInt)
  {
    int i;
    // Mirrors getContentCount: with no list, type 0 is reported instead of reviewType.
    if (this.dataSource.getItemList() == null)
      i = 0;
    else
      i = this.reviewType;
    return i;
  }

  @Override
  protected boolean isError()
  {
    // Error and end state are read live from the source on each call, so they follow its latest
    // request outcome.
    return this.dataSource.hasError();
  }

  @Override
  protected boolean isFinished()
  {
    return this.dataSource.isEnd();
  }

  @Override
  protected void onRetry()
  {
    // Retrying asks the source for the next page again.
    this.dataSource.loadMore();
  }

  @Override
  public RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    ReviewItemView itemView = new ReviewItemView(this.context);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height set by content.
    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-1, -2);
    // The 16dp bottom margin, converted to pixels for this context's density, spaces rows apart;
    // the row separator is hidden in bind.
    params.bottomMargin = DimensionsKt.dip(this.context, 16);
    itemView.setLayoutParams(params);
    return new ReviewDetailViewHolder(itemView);
  }

  @Override
  public View createFooterView()
  {
    NoDataView view = new NoDataView(this.context, null, 2, null);
    view.setLayoutParams(new ViewGroup.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent()));
    String title = this.context.getString(R.string.profile_ugc_list_empty_title);
    String str = this.context.getString(R.string.profile_ugc_list_empty_subtitle);
    // Only the title and subtitle are supplied; the other NoDataView content options stay at their
    // defaults.
    NoDataView.setContent$default(view, title, str, 0, null, null, 28, null);
    return view;
  }

  @Override
  public boolean hasFooter()
  {
    return true;
  }
}
