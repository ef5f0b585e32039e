/*
 * Inflates a promotion row layout into this LinearLayout and fills its three text views from a
 * ZaltalinSearchPromotionItem. setData stores the item and binds it at once. bindPromotion reads
 * the stored item afresh before each field and throws if none was set. Child views are found
 * through a small id-keyed cache instead of repeated findViewById calls.
 */
package tw.com.zaltalin.android.business.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinSearchPromotionItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;


import tw.com.zaltalin.ipeenapp.R;

public final class PromotionItemView extends LinearLayout {

  /**
   * Stays null until setData; any bindPromotion call before then ends in
   * UninitializedPropertyAccessException.
   */
  private ZaltalinSearchPromotionItem mPromotionItem;
  /**
   * Created on first lookup; maps boxed view ids to the views found for them.
   */
  private HashMap viewCache;

  public PromotionItemView(Context context) {
    this(context, null);
  }

  public PromotionItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PromotionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");
    initView();
  }

  // Looks up a child view by id, caching the result.
  public View findViewCached(int id) {
    Object view;
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    view = viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return (View) view;
  }

  public final void initView() {
    // attachToRoot true makes the layout's views children of this view, which is what lets
    // findViewById here reach them.
    LayoutInflater.from(getContext()).inflate(R.layout.home_recommends_promotion_item_view, this, true);
  }

  // Shows the promotion type, content and extra info; empty fields are left invisible.
  public final void bindPromotion() {
    TextView tv_promotion_type = (TextView)findViewCached(R.id.tv_promotion_type);
    Intrinsics.checkExpressionValueIsNotNull(tv_promotion_type, "tv_promotion_type");
    ZaltalinSearchPromotionItem zaltalinSearchPromotionItem = mPromotionItem;
    if (zaltalinSearchPromotionItem == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mPromotionItem");
    }
    // The type text is set unconditionally, even when empty.
    tv_promotion_type.setText(zaltalinSearchPromotionItem.getPromotionType());

    zaltalinSearchPromotionItem = this.mPromotionItem;
    if (zaltalinSearchPromotionItem == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mPromotionItem");
    }
    // isEmpty treats both null and "" as empty; INVISIBLE keeps the view's space so the row layout
    // does not shift.
    if (TextUtils.isEmpty(zaltalinSearchPromotionItem.getPromotionContent())) {
      TextView tv_promotion_content = (TextView)findViewCached(R.id.tv_promotion_content);
      Intrinsics.checkExpressionValueIsNotNull(tv_promotion_content, "tv_promotion_content");
      tv_promotion_content.setVisibility(View.INVISIBLE);
    } else {
      TextView tv_promotion_content = (TextView)findViewCached(R.id.tv_promotion_content);
      Intrinsics.checkExpressionValueIsNotNull(tv_promotion_content, "tv_promotion_content");
      ZaltalinSearchPromotionItem zaltalinSearchPromotionItem2 = this.mPromotionItem;
      if (zaltalinSearchPromotionItem2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mPromotionItem");
      }
      tv_promotion_content.setText(zaltalinSearchPromotionItem2.getPromotionContent());
      // A second cached lookup returns the same view as above.
      TextView tv_promotion_content2 = (TextView)findViewCached(R.id.tv_promotion_content);
      Intrinsics.checkExpressionValueIsNotNull(tv_promotion_content2, "tv_promotion_content");
      tv_promotion_content2.setVisibility(View.VISIBLE);
    }

    zaltalinSearchPromotionItem = this.mPromotionItem;
    if (zaltalinSearchPromotionItem == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mPromotionItem");
    }
    // Same rule as the content field: each bind sets visibility both ways, so a reused view does
    // not keep the state of a previous item.
    if (TextUtils.isEmpty(zaltalinSearchPromotionItem.getPromotionExtInfo())) {
      TextView tv_promotion_ext = (TextView)findViewCached(R.id.tv_promotion_ext);
      Intrinsics.checkExpressionValueIsNotNull(tv_promotion_ext, "tv_promotion_ext");
      tv_promotion_ext.setVisibility(View.INVISIBLE);
    } else {
      TextView tv_promotion_ext = (TextView)findViewCached(R.id.tv_promotion_ext);
      Intrinsics.checkExpressionValueIsNotNull(tv_promotion_ext, "tv_promotion_ext");
      Context context = getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // The extra info is prefixed with the common_ext_separator string, e.g. info "X" is shown as
      // that separator followed by "X".
      StringBuilder builder = new StringBuilder().append(context.getString(R.string.common_ext_separator));
      ZaltalinSearchPromotionItem zaltalinSearchPromotionItem3 = this.mPromotionItem;
      if (zaltalinSearchPromotionItem3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mPromotionItem");
      }
      tv_promotion_ext.setText(builder.append(zaltalinSearchPromotionItem3.getPromotionExtInfo()).toString());
      TextView tv_promotion_ext2 = (TextView)findViewCached(R.id.tv_promotion_ext);
      Intrinsics.checkExpressionValueIsNotNull(tv_promotion_ext2, "tv_promotion_ext");
      tv_promotion_ext2.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Non-null is checked before storing, so a null item fails here rather than inside
   * bindPromotion.
   */
  public final void setData(ZaltalinSearchPromotionItem promotionItem) {
    Intrinsics.checkParameterIsNotNull(promotionItem, "promotionItem");
    mPromotionItem = promotionItem;
    bindPromotion();
  }
}
