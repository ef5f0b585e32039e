/*
 * Shows one home-page tab icon as an image over a title, opens the icon's target URL when the
 * tinted container is clicked, and reports views and clicks to StatisticsLogger. setData stores
 * the icon, binds image and title, and sends a model-view event. The click handler reads the
 * stored icon back through getMData.
 */
package tw.com.zaltalin.android.business.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.util.DisplayUtils;
import com.zaltalin.android.nethawk.bean.ZaltalinIndexTabIcon;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import java.util.HashMap;

import rx.functions.Action1;
import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.android.custom.widget.TintLinearLayout;
import tw.com.zaltalin.ipeenapp.R;

public final class TabIconView extends LinearLayout {

  /**
   * Null until setData or setMData; clicks arriving before then do nothing.
   */
  private ZaltalinIndexTabIcon mData;
  private HashMap viewCache;

  public TabIconView(Context context) {
    this(context, null);
  }

  public TabIconView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TabIconView(Context context, AttributeSet attrs, int defStyleAttr) {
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
    // Vertical and centred, filling its parent, before the item layout is inflated into it.
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    setLayoutParams(new LayoutParams(-1, -1));
    LayoutInflater.from(getContext()).inflate(R.layout.home_head_bottom_item, this, true);
    ((TintLinearLayout)findViewCached(R.id.ll_tint)).setClickAction(
            new Action1() {
              // Reached through call below, which casts the Action1 argument to View; the view
              // itself is not used.
              public final void onClick(View view) {
                if (getMData() == null) {
                  return;
                }
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // The URL is opened before either statistics call, so navigation happens even if a
                // later step throws.
                ZaltalinRouterKt.openUriString$default(context, getMData().getIconTargetUrl(), 0, 0, 6, null);
                // Each click is reported twice: as a tag update and as a click event, both with
                // bid b_t60wwbsu on homepage_zaltalin.
                StatisticsLogger.INSTANCE.updateTag2("homepage_zaltalin", MapsKt.mapOf(TuplesKt.to("module", "gerengongneng"), TuplesKt.to("title",
                        getMData().getIconTitle()), TuplesKt.to("bid", "b_t60wwbsu")));
                StatisticsLogger.EventBuilder2 b = StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_t60wwbsu")
                        .setCid("homepage_zaltalin");
                String iconTitle = getMData().getIconTitle();
                // A null title throws here, after navigation and the tag update have already run.
                if (iconTitle == null) {
                  Intrinsics.throwNpe();
                }
                b.setTitle(iconTitle).sendClick();
              }

              @Override
              public void call(Object o) {
                onClick((View) o);
              }
            });
  }

  public final ZaltalinIndexTabIcon getMData() {
    return mData;
  }

  /**
   * Each call sends a b_sinprrsn model-view event, so binding the same view again reports again.
   */
  public final void setData(ZaltalinIndexTabIcon data) {
    Intrinsics.checkParameterIsNotNull(data, "data");
    mData = data;
    ImageView iv_image = (ImageView) findViewCached(R.id.iv_image);
    Intrinsics.checkExpressionValueIsNotNull(iv_image, "iv_image");
    // 4dp is converted to pixels before being passed; mask 508 marks which optional arguments the
    // callee fills with defaults.
    ImageViewKt.loadImage(iv_image, data.getIconUrl(), DisplayUtils.dip2px(getContext(), 4.0f), 0, 0, 0, 0,
            null, 0, 0, 508, null);
    TextView tv_content = (TextView) findViewCached(R.id.tv_content);
    Intrinsics.checkExpressionValueIsNotNull(tv_content, "tv_content");
    tv_content.setText(data.getIconTitle());
    StatisticsLogger.EventBuilder2 builder2 = StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_sinprrsn")
            .setCid("homepage_zaltalin");
    // The image and title are already set when a null title throws here, so only the event is
    // lost.
    String iconTitle = data.getIconTitle();
    if (iconTitle == null) {
      Intrinsics.throwNpe();
    }
    builder2.setTitle(iconTitle).sendModelView();
  }

  /**
   * Only replaces the stored icon: image, title and statistics are not touched.
   */
  public final void setMData(ZaltalinIndexTabIcon tabIcon) {
    mData = tabIcon;
  }
}
