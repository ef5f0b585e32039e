/*
 * Shows paged shop comments from a ShopCommentListModel in a RecyclerView through LoadMoreAdapter,
 * answering its callbacks for row count, view types, holder creation, binding, error and end
 * state, and retry. Each content row is a CommentItemView2 holder bound to the comment at the same
 * index of the model's accumulated item list. The model fetches pages and notifies its attached
 * adapter; this class only reads the list and triggers loadMore on retry. hasFooter returns true,
 * and the footer carries the empty-list title and subtitle.
 */
package tw.com.zaltalin.android.business.review.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentItem;

import java.util.List;


import tw.com.zaltalin.android.business.home.widget.LoadingStateView;
import tw.com.zaltalin.android.business.poi.view.CommentItemView2;
import tw.com.zaltalin.android.business.review.list.userreview.ShopCommentListModel;
import tw.com.zaltalin.android.custom.poi.LoadMoreAdapter;
import tw.com.zaltalin.android.custom.widget.NoDataView;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;

public final class ShopCommentAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder>
{
  private Context context;
  private ShopCommentListModel dataSource;
  /**
   * View type reported for every comment row while the model has an item list.
   */
  private final int shopCommentType = 222;
  private final int loadingType = 555;
  private final LoadingStateView widgetHelper;

  public ShopCommentAdapter(Context paramContext, ShopCommentListModel paramShopCommentListModel)
  {
    this.context = paramContext;
    this.widgetHelper = new LoadingStateView(this.context);
    this.dataSource = paramShopCommentListModel;
  }

  @Override
  public void bindContentViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    // Only ShopCommentViewHolder holders are bound here; holders of any other type are ignored.
    if ((paramViewHolder instanceof ShopCommentViewHolder))
    {
      ShopCommentViewHolder shopCommentHolder = (ShopCommentViewHolder)paramViewHolder;
      List localList = this.dataSource.getItemList();
      // paramInt indexes the model's item list directly, so content positions must match list
      // indices.
      shopCommentHolder.bind((ZaltalinShopCommentItem)localList.get(paramInt));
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
    // Mirrors getContentCount: with no list, type 0 is reported instead of shopCommentType.
    if (this.dataSource.getItemList() == null)
      i = 0;
    else
      i = this.shopCommentType;
    return i;
  }

  @Override
  protected boolean isError()
  {
    // hasError in the model returns its loading flag, which a failed request or a response without
    // a comment list sets.
    return this.dataSource.hasError();
  }

  @Override
  protected boolean isFinished()
  {
    // True once the model's current page number reaches its total page count.
    return this.dataSource.isEnd();
  }

  @Override
  protected void onRetry()
  {
    // loadMore returns without sending if the model already has a request in flight.
    this.dataSource.loadMore();
  }

  @Override
  public RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    CommentItemView2 itemView = new CommentItemView2(this.context);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height set by content.
    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-1, -2);
    // 16dp converted to pixels for this context's density; the margin replaces the separator
    // hidden in bind.
    params.bottomMargin = DimensionsKt.dip(this.context, 16);
    itemView.setLayoutParams(params);
    return new ShopCommentViewHolder(itemView);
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
