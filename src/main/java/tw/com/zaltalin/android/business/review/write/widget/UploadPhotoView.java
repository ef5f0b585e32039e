package tw.com.zaltalin.android.business.review.write.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import org.a.a.g_2;
import org.a.a.h;
import org.a.a.j;
import org.a.a.q;
import org.a.a.w;

import tw.com.zaltalin.android.custom.tracking.GradientDrawableFactory;
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Add-photo card built entirely in code: a white rounded background holding the icon frame above
 * the tip text, centered.
 */
public final class UploadPhotoView extends FrameLayout {

   private ImageView photoIcon;
   private View container;
   private TextView tipText;

   /**
    * attrs is passed as null because the layout comes from buildLayout, not from XML attributes.
    */
   public UploadPhotoView(Context context) {
      this(context, (AttributeSet) null);
   }

   public UploadPhotoView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.buildLayout();
   }

   // Builds a vertical column: a rounded frame holding the add-photo icon, then the tip text.
   // Each child is created from a factory, configured, then attached to its parent manager.
   public final void buildLayout() {
      Context context = this.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      this.setBackground((Drawable) GradientDrawableFactory.INSTANCE.newBuilder().setColorRes(R.color.white).setCornerRadius(4.0F).build(context));
      Context layoutContext = this.getContext();
      View rootView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(layoutContext, 0));
      w linearLayout = (w) rootView;
      // 1 is LinearLayout.VERTICAL, which stacks the icon frame above the tip.
      linearLayout.setOrientation(1);
      linearLayout.setLayoutParams(new FrameLayout.LayoutParams(g_2.b(), g_2.b()));
      ViewManager linearManager = (ViewManager) linearLayout;

      View iconFrameView = (View) org.a.a.c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(linearManager), 0));
      q iconFrame = (q) iconFrameView;
      ViewManager frameManager = (ViewManager) iconFrame;
      View iconView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(frameManager), 0));
      ImageView icon = (ImageView) iconView;
      Context iconContext = icon.getContext();
      Intrinsics.checkExpressionValueIsNotNull(iconContext, "context");
      // The same add-photo icon fills the first two states, and the red variant shows when
      // pressed.
      h.a(iconView, (Drawable) SelectorDrawableFactory.INSTANCE.newBuilder(iconContext)
            .setDrawableRes(R.drawable.icon_baseugc_add_photo, R.drawable.icon_baseugc_add_photo,
                  R.drawable.icon_baseugc_add_photo_red).build());
      org.a.a.c.a_2.a.a(frameManager, iconView);
      FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(g_2.b(), g_2.b());
      // 17 is Gravity.CENTER, which centers the icon inside its frame.
      iconParams.gravity = 17;
      iconView.setLayoutParams(iconParams);
      photoIcon = (ImageView) iconView;

      Context frameContext = iconFrame.getContext();
      Intrinsics.checkExpressionValueIsNotNull(frameContext, "context");
      iconFrame.setBackground((Drawable) GradientDrawableFactory.INSTANCE.newBuilder().setColorRes(R.color.gray_f5).setCornerRadius(20.0F).build(frameContext));
      org.a.a.c.a_2.a.a(linearManager, iconFrameView);
      // The frame is square, j.a(..., 40) on each side. Gravity 1 is CENTER_HORIZONTAL, which
      // centers it in the column.
      int frameWidth = j.a(linearLayout.getContext(), 40);
      int frameHeight = j.a(linearLayout.getContext(), 40);
      LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(frameWidth, frameHeight);
      frameParams.gravity = 1;
      iconFrameView.setLayoutParams(frameParams);
      container = iconFrameView;

      View tipView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(linearManager), 0));
      TextView tip = (TextView) tipView;
      tip.setTextSize(14.0F);
      tip.setText((CharSequence) tip.getContext().getString(R.string.ugc_review_upload_photo_tip));
      Context tipContext = tip.getContext();
      Intrinsics.checkExpressionValueIsNotNull(tipContext, "context");
      tip.setTextColor(SelectorDrawableFactory.SelectorBuilder.setColors$default(SelectorDrawableFactory.INSTANCE.newBuilder(tipContext),
            R.color.black_7f, R.color.black_3f, R.color.grape_red, 0, 8, null).buildColor());
      org.a.a.c.a_2.a.a(linearManager, tipView);
      LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(g_2.b(), g_2.b());
      tipParams.gravity = 1;
      // The top margin separates the tip from the icon frame above it.
      tipParams.topMargin = j.a(linearLayout.getContext(), 8);
      tipView.setLayoutParams(tipParams);
      tipText = (TextView) tipView;

      // Finishes the column first, then adds it to this frame centered, since 17 is
      // Gravity.CENTER.
      org.a.a.c.a_2.a.a(layoutContext, rootView);
      this.addView(rootView, new FrameLayout.LayoutParams(g_2.b(), g_2.b(), 17));
   }
}
