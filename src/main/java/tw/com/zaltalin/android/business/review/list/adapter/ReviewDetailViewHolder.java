/*
 * Holds a ReviewItemView as the row view and fills it from one ZaltalinReviewDetailVO per bind.
 */
package tw.com.zaltalin.android.business.review.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailVO;

import tw.com.zaltalin.android.business.poi.view.ReviewItemView;

public final class ReviewDetailViewHolder extends RecyclerView.ViewHolder
{
  private final ReviewItemView reviewView;

  public ReviewDetailViewHolder(ReviewItemView paramReviewItemView)
  {
    super((View)paramReviewItemView);
    this.reviewView = paramReviewItemView;
  }

  public final void bind(ZaltalinReviewDetailVO paramZaltalinReviewDetailVO)
  {
    this.reviewView.setData(paramZaltalinReviewDetailVO);
    // Hidden on every bind because ReviewDetailAdapter spaces rows with a 16dp bottom margin
    // instead.
    this.reviewView.setSepVisible(false);
  }
}
