/*
 * A plain LinearLayout that only inflates add_dish_item_more_layout into itself; it keeps no state
 * and sets no listeners, so any click handling is attached by the code that uses it.
 */
package tw.com.zaltalin.android.business.review.write.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import tw.com.zaltalin.ipeenapp.R;

public final class AddMoreDishView
  extends LinearLayout
{
  private final void initViews()
  {
    LayoutInflater.from(getContext()).inflate(R.layout.add_dish_item_more_layout, this, true);
  }
  
  /**
   * Inflation happens only here; the two shorter constructors chain to it.
   */
  public AddMoreDishView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initViews();
  }
  
  public AddMoreDishView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public AddMoreDishView(Context paramContext)
  {
    this(paramContext, null);
  }
}
