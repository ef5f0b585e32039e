/*
 * Draws an add-photo placeholder: a white rounded card with a vertical column centered in it. The
 * column holds a 40 dip gray rounded frame with the add-photo icon in its middle, and a tip line
 * below. Both constructors call buildLayout, which creates every child in code through the Anko
 * factories. The icon, frame and tip views are kept in fields once they are built.
 */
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


import tw.com.zaltalin.android.custom.tracking.GradientDrawableFactory;
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25ViewGroup;
import org.jetbrains.anko._LinearLayout;

public final class UploadPhotoView extends FrameLayout {

   private ImageView photoIcon;
   private View container;
   private TextView tipText;

   public UploadPhotoView(Context context) {
      this(context, (AttributeSet) null);
   }

   public UploadPhotoView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkParameterIsNotNull(context, "context");
      // buildLayout runs during construction. Because it never removes children, calling the
      // public method again adds a second column.
      this.buildLayout();
   }

   // Builds a vertical column: a rounded frame holding the add-photo icon, then the tip text.
   // Each child is created from a factory, configured, then attached to its parent manager.
   public final void buildLayout() {
      Context context = this.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // Sets the outer card to white with corner radius 4, drawn behind the centered column.
      this.setBackground((Drawable) GradientDrawableFactory.INSTANCE.newBuilder().setColorRes(R.color.white).setCornerRadius(4.0F).build(context));
      Context layoutContext = this.getContext();
      View rootView = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getLINEAR_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(layoutContext, 0));
      _LinearLayout linearLayout = (_LinearLayout) rootView;
      // Orientation 1 is LinearLayout.VERTICAL, so the icon frame and the tip stack from top to
      // bottom.
      linearLayout.setOrientation(1);
      linearLayout.setLayoutParams(new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent()));
      ViewManager linearManager = (ViewManager) linearLayout;

      // Each child gets its context from its parent manager, so the frame, icon and tip share the
      // column's context.
      View iconFrameView = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getFRAME_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(linearManager), 0));
      android.widget.FrameLayout iconFrame = (android.widget.FrameLayout) iconFrameView;
      ViewManager frameManager = (ViewManager) iconFrame;
      View iconView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frameManager), 0));
      ImageView icon = (ImageView) iconView;
      Context iconContext = icon.getContext();
      Intrinsics.checkExpressionValueIsNotNull(iconContext, "context");
      // The icon drawable is the plain add-photo image in the first two selector slots and its red
      // variant in the third.
      CustomViewPropertiesKt.setBackgroundDrawable(iconView, (Drawable) SelectorDrawableFactory.INSTANCE.newBuilder(iconContext)
            .setDrawableResources(R.drawable.icon_baseugc_add_photo, R.drawable.icon_baseugc_add_photo,
                  R.drawable.icon_baseugc_add_photo_red).build());
      AnkoInternals.INSTANCE.addView(frameManager, iconView);
      FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
      // Gravity 17 is Gravity.CENTER (CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1), which centers
      // the icon both ways inside the 40 dip frame.
      iconParams.gravity = 17;
      iconView.setLayoutParams(iconParams);
      photoIcon = (ImageView) iconView;

      Context frameContext = iconFrame.getContext();
      Intrinsics.checkExpressionValueIsNotNull(frameContext, "context");
      // The frame gets a gray_f5 fill with corner radius 20, rounding the square's corners behind
      // the icon.
      iconFrame.setBackground((Drawable) GradientDrawableFactory.INSTANCE.newBuilder().setColorRes(R.color.gray_f5).setCornerRadius(20.0F).build(frameContext));
      AnkoInternals.INSTANCE.addView(linearManager, iconFrameView);
      // The frame is square, DimensionsKt.dip(..., 40) on each side. Gravity 1 is CENTER_HORIZONTAL, which
      // centers it in the column.
      int frameWidth = DimensionsKt.dip(linearLayout.getContext(), 40);
      int frameHeight = DimensionsKt.dip(linearLayout.getContext(), 40);
      LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(frameWidth, frameHeight);
      frameParams.gravity = 1;
      iconFrameView.setLayoutParams(frameParams);
      container = iconFrameView;

      View tipView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(linearManager), 0));
      TextView tip = (TextView) tipView;
      tip.setTextSize(14.0F);
      tip.setText((CharSequence) tip.getContext().getString(R.string.ugc_review_upload_photo_tip));
      Context tipContext = tip.getContext();
      Intrinsics.checkExpressionValueIsNotNull(tipContext, "context");
      // The text color comes from a color state list built from black_7f, black_3f and grape_red,
      // so the tip changes color with the view state alongside the icon.
      tip.setTextColor(SelectorDrawableFactory.SelectorBuilder.setColorResources$default(SelectorDrawableFactory.INSTANCE.newBuilder(tipContext),
            R.color.black_7f, R.color.black_3f, R.color.grape_red, 0, 8, null).toColorStateList());
      AnkoInternals.INSTANCE.addView(linearManager, tipView);
      LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
      tipParams.gravity = 1;
      // The 8 dip top margin separates the tip from the icon frame above it.
      tipParams.topMargin = DimensionsKt.dip(linearLayout.getContext(), 8);
      tipView.setLayoutParams(tipParams);
      tipText = (TextView) tipView;

      AnkoInternals.INSTANCE.addView(layoutContext, rootView);
      // The column is attached with wrap_content size and gravity 17, so it stays centered in the
      // card whatever size the card is given.
      this.addView(rootView, new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent(), 17));
   }
}
