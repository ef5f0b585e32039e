/*
 * Builds a button-like frame from an inflated layout that holds a background view and an image
 * view. Every constructor ends in initAttributes, which inflates the layout, caches both children,
 * reads the styled attributes and applies a state-based background. setImageStates can later swap
 * the image's drawables per state, and setIsEnabled passes its flag to the view's standard enabled
 * state.
 */
package tw.com.zaltalin.android.business.review.write.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;


import tw.com.zaltalin.android.custom.tracking.GradientDrawableFactory;
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.CustomViewPropertiesKt;

public final class ReviewPriceBtn extends FrameLayout {

   private View bgView;
   private ImageView imageView;
   private Integer bgColor;
   private Integer borderColor;


   public ReviewPriceBtn(Context context) {
      this(context, (AttributeSet) null);
   }

   public ReviewPriceBtn(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ReviewPriceBtn(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.initAttributes(attrs);
   }

   /**
    * The selector takes three drawables. normal fills the first two slots and pressed the third,
    * the same pattern UploadPhotoView uses for its icon.
    */
   public final void setImageStates(int normal, int pressed) {
      ImageView image = this.imageView;
      if (image == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mImage");
      }

      Context context = this.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      CustomViewPropertiesKt.setBackgroundDrawable((View) image, (Drawable) SelectorDrawableFactory.INSTANCE.newBuilder(context).setDrawableResources(normal, normal, pressed).build());
   }

   private final void updateBackground() {
      // The transparent drawable fills the first two selector slots and the price button drawable
      // the third, so the frame shows no background except in the state mapped to that third slot.
      Drawable bg = (Drawable) GradientDrawableFactory.INSTANCE.newBuilder().setColorRes(R.color.transparent).build(this.getContext());
      View view = this.bgView;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBgView");
      }

      SelectorDrawableFactory.SelectorBuilder selector = SelectorDrawableFactory.INSTANCE.newBuilder(this.getContext());
      Drawable pressedBg = android.support.v4.content.ContextCompat.getDrawable(this.getContext(), R.drawable.ugc_review_price_btn_bg);
      // ContextCompat.getDrawable may return null; this turns that case into an immediate
      // NullPointerException.
      if (pressedBg == null) {
         Intrinsics.throwNpe();
      }

      CustomViewPropertiesKt.setBackgroundDrawable(view, (Drawable) selector.setDrawables(bg, bg, pressedBg).build());
   }

   private final void initAttributes(AttributeSet attrs) {
      // attachToRoot is true, so the inflated views become children of this frame and the
      // findViewById calls below can reach them.
      LayoutInflater.from(this.getContext()).inflate(R.layout.ugc_addreview_price_btn_layout, this, true);
      View found = this.findViewById(R.id.bg_btn);
      Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.bg_btn)");
      this.bgView = found;
      found = this.findViewById(R.id.iv_btn);
      Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(R.id.iv_btn)");
      this.imageView = (ImageView) found;
      TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.ReviewPriceBtn);
      typedArray.getResourceId(2, R.drawable.review_minus_gray);
      // Index 0 is read as a color that defaults to white, and index 1 as an int that defaults to
      // the gray_be color.
      this.bgColor = typedArray.getColor(0, android.support.v4.content.ContextCompat.getColor(this.getContext(), R.color.white));
      this.borderColor = typedArray.getInt(1, android.support.v4.content.ContextCompat.getColor(this.getContext(), R.color.gray_be));
      this.updateBackground();
      // The TypedArray must not be used after recycle, so this is the last step.
      typedArray.recycle();
   }
   public final void setIsEnabled(boolean isEnabled) {
         this.setEnabled(isEnabled);
      }
}
