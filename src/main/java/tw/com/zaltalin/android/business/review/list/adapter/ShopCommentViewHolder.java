/*
 * Holds a CommentItemView2 as the row view and fills it from one ZaltalinShopCommentItem per bind.
 */
package tw.com.zaltalin.android.business.review.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentItem;

import tw.com.zaltalin.android.business.poi.view.CommentItemView2;

public final class ShopCommentViewHolder extends RecyclerView.ViewHolder
{
  private final CommentItemView2 poiView;

  public ShopCommentViewHolder(CommentItemView2 paramCommentItemView2)
  {
    super((View)paramCommentItemView2);
    this.poiView = paramCommentItemView2;
  }

  public final void bind(ZaltalinShopCommentItem paramZaltalinShopCommentItem)
  {
    this.poiView.bindItem(paramZaltalinShopCommentItem, true);
    // Hidden on every bind because ShopCommentAdapter spaces rows with a 16dp bottom margin
    // instead.
    this.poiView.setSepVisible(false);
  }
}
