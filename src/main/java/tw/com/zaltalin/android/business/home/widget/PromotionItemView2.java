/*
 * A vertical LinearLayout that inflates a promotion row and fills it from a
 * ZaltalinIndexPromotionItem. bindItem loads the picture and builds a title whose promotion-type
 * prefix is coloured. It then shows a joined region/category line and a joined extra-info line,
 * hiding each line when there is nothing to show. A click opens the item's target URL through the
 * router and then runs the optional clickCallback. Every child lookup goes through findCachedView,
 * which memoizes findViewById per id in a lazily created map.
 */
package tw.com.zaltalin.android.business.home.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinIndexPromotionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;

public final class PromotionItemView2
  extends LinearLayout
{
  /**
   * Maps a view id to the view found for it; it is created on the first lookup, not in the
   * constructor.
   */
  private HashMap _$_findViewCache;
  /**
   * Runs after the router navigation on each click; null means only the navigation happens.
   */
  private Function0<Unit> clickCallback;
  
  public PromotionItemView2(Context context)
  {
    this(context, (AttributeSet)null);
  }
  
  public PromotionItemView2(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public PromotionItemView2(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // The one- and two-argument constructors chain here, so every construction path inflates the
    // layout.
    init();
  }
  
  public final void init()
  {
    // 1 is LinearLayout.VERTICAL; attachToRoot true in the next call adds the inflated views
    // directly as children of this layout.
    setOrientation(1);
    LayoutInflater.from(getContext()).inflate(R.layout.home_hot_discount_item_layout, (ViewGroup)this, true);
    setBackgroundResource(R.drawable.common_selector);
  }
  
  public final Function0<Unit> getClickCallback()
  {
    return clickCallback;
  }
  
  public final void setClickCallback(Function0<Unit> callback)
  {
    clickCallback = callback;
  }
  
  public View findCachedView(int id)
  {
    // A null result from findViewById is stored as null and so looks uncached, which means a
    // missing id is searched again on every call.
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View cachedView = (View)_$_findViewCache.get(Integer.valueOf(id));
    View view = cachedView;
    if (cachedView == null)
    {
      view = findViewById(id);
      _$_findViewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  /**
   * Binds a promotion item. In compact mode only the promotion type name is shown
   * in the title and the region/category line is hidden.
   */
  public final void bindItem(final ZaltalinIndexPromotionItem data, boolean compact)
  {
    // dip converts 2 dp to pixels for this context's screen density before it is passed to the
    // loader.
    ImageViewKt.loadImage((ImageView)findCachedView(R.id.iv_poi), data.getDefaultPic(), org.jetbrains.anko.DimensionsKt.dip(getContext(), 2.0F), 0, 0, 0, 0, null, 0, 0, 508, null);
    SpannableString typeNameText;
    String promotionTypeName;
    // In compact mode the title is the type name alone; otherwise the title is the type name, a
    // space and the POI name, e.g. type "Sale" and POI "Cafe" give "Sale Cafe". Only the first 4
    // characters, the type name, are coloured; flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and
    // length() needs a non-null type name.
    if (compact)
    {
      typeNameText = new SpannableString((CharSequence)data.getPromotionTypeName());
      ForegroundColorSpan typeNameSpan = new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.grape_red));
      promotionTypeName = data.getPromotionTypeName();
      typeNameText.setSpan(typeNameSpan, 0, promotionTypeName.length(), 17);
    }
    else
    {
      typeNameText = new SpannableString((CharSequence)(data.getPromotionTypeName() + " " + data.getPoiName()));
      ForegroundColorSpan typeNameSpan = new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.grape_red));
      promotionTypeName = data.getPromotionTypeName();
      typeNameText.setSpan(typeNameSpan, 0, promotionTypeName.length(), 17);
    }
    TextView typeNameView = (TextView)findCachedView(R.id.tv_type_name);
    typeNameView.setText((CharSequence)typeNameText);
    TextView nameView = (TextView)findCachedView(R.id.tv_name);
    nameView.setText((CharSequence)data.getPromotionTitle());
    // Each bind replaces the previous listener, so a click uses the item from the latest bind; the
    // callback is read at click time, so one set after binding still runs.
    setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        Context context = getContext();
        ZaltalinRouterKt.openUriString$default(context, data.getPromotionTargetUrl(), 0, 0, 6, null);
        Function0<Unit> callback = getClickCallback();
        if (callback != null) {
          callback.invoke();
        }
      }
    });
    // Collects region and category; the list is cleared and reused below for the extra infos.
    ArrayList<String> labels = new ArrayList<String>();
    CharSequence regionName = (CharSequence)data.getRegionName();
    if (regionName != null && regionName.length() != 0) {
      labels.add(data.getRegionName());
    }
    CharSequence categoryName = (CharSequence)data.getCategoryName();
    if (categoryName != null && categoryName.length() != 0) {
      labels.add(data.getCategoryName());
    }
    // The label line shows only outside compact mode and when region or category is non-empty; the
    // labels are joined with the dot-separator string padded by spaces, e.g. "Taipei" + separator
    // + "Cafe".
    if ((labels.size() > 0) && (!compact))
    {
      TextView typeView = (TextView)findCachedView(R.id.tv_type);
      String separator = " " + getContext().getString(R.string.common_dot_separator) + " ";
      StringBuilder builder = new StringBuilder();
      // join the non-empty labels with the dot separator
      boolean first = true;
      for (String label : labels)
      {
        if (!TextUtils.isEmpty((CharSequence)label))
        {
          if (!first) {
            builder.append(separator);
          }
          builder.append(label);
          first = false;
        }
      }
      typeView.setText((CharSequence)builder.toString());
      typeView = (TextView)findCachedView(R.id.tv_type);
      // 0 is View.VISIBLE and 8 below is View.GONE, so a hidden label line takes no space.
      typeView.setVisibility(0);
    }
    else
    {
      TextView typeView = (TextView)findCachedView(R.id.tv_type);
      typeView.setVisibility(8);
    }
    // Without this clear, the region and category would be joined into the description as well.
    labels.clear();
    // The description shows only for a non-null, non-empty list; empty entries are skipped in the
    // join, so a list holding only empty strings leaves a visible but blank line.
    if (data.getPromotionExtInfos() != null)
    {
      List<String> promotionExtInfos = data.getPromotionExtInfos();
      if (!promotionExtInfos.isEmpty())
      {
        TextView descView = (TextView)findCachedView(R.id.tv_desc);
        descView.setVisibility(0);
        labels.addAll(new ArrayList<String>(data.getPromotionExtInfos()));
        descView = (TextView)findCachedView(R.id.tv_desc);
        String separator = " " + getContext().getString(R.string.common_dot_separator) + " ";
        StringBuilder builder = new StringBuilder();
        // join the non-empty extra infos with the dot separator
        boolean first = true;
        for (String info : labels)
        {
          if (!TextUtils.isEmpty((CharSequence)info))
          {
            if (!first) {
              builder.append(separator);
            }
            builder.append(info);
            first = false;
          }
        }
        descView.setText((CharSequence)builder.toString());
        // Returning here skips the hide at the end of the method.
        return;
      }
    }
    TextView descView = (TextView)findCachedView(R.id.tv_desc);
    descView.setVisibility(8);
  }
  
  /**
   * Hiding uses 4 (View.INVISIBLE) rather than GONE, so the divider keeps its space and the row
   * height stays the same.
   */
  public final void setDividerVisible(boolean visible)
  {
    View divider;
    if (visible)
    {
      divider = findCachedView(R.id.divider);
      divider.setVisibility(0);
      return;
    }
    divider = findCachedView(R.id.divider);
    divider.setVisibility(4);
  }
}
