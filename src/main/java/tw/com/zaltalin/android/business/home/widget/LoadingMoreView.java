/*
 * Builds a footer holding a spinner image and a retry text in one FrameLayout, and switches
 * between them. startLoading shows the image and starts a looping animation, while showRetry shows
 * the text instead. The animation is loaded on first use and then reused.
 */
package tw.com.zaltalin.android.business.home.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;


import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.ipeenapp.R;

public final class LoadingMoreView extends FrameLayout {

  public ImageView mImageView;
  public TextView mTextView;
  /**
   * Null until startLoading first runs getAnim; getMAnim returns the field as is, so it can be
   * null.
   */
  private Animation mAnim;

  public LoadingMoreView(Context context) {
    this(context, null);
  }

  public LoadingMoreView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");
    initViews();
  }

  // Lazily loads the looping loading animation.
  private final Animation getAnim() {
    if (mAnim == null) {
      mAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_more_anim);
      // RESTART with an INFINITE count keeps the animation looping until something clears it from
      // the view.
      mAnim.setRepeatMode(Animation.RESTART);
      mAnim.setRepeatCount(Animation.INFINITE);
    }
    return mAnim;
  }
  
  public final void initViews() {
    ImageView imageView = new ImageView(getContext());
    // 28dp above and below, converted to pixels for the current density.
    setPadding(0, org.jetbrains.anko.DimensionsKt.dip(getContext(), 28.0f), 0, org.jetbrains.anko.DimensionsKt.dip(getContext(), 28.0f));
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; gravity CENTER puts both children at the centre
    // of the frame, on top of each other.
    android.widget.FrameLayout.LayoutParams params = new LayoutParams(-1, -2);
    params.gravity = Gravity.CENTER;
    imageView.setLayoutParams(params);
    imageView.setImageResource(R.drawable.common_loading);
    setLayoutParams(new LayoutParams(-1, -2));
    addView(imageView);
    mImageView = imageView;
    TextView textView = new TextView(getContext());
    params = new LayoutParams(-2, -2);
    params.gravity = Gravity.CENTER;
    textView.setLayoutParams(params);
    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_be));
    textView.setTextSize(14);
    textView.setText(getContext().getString(R.string.common_loading_retry));
    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    setLayoutParams(new LayoutParams(-1, -2));
    textView.setPadding(org.jetbrains.anko.DimensionsKt.dip(getContext(), 8), 0, org.jetbrains.anko.DimensionsKt.dip(getContext(), 8), 0);
    addView(textView);
    // Starts GONE, so the first layout shows only the image; showLoading and showRetry then toggle
    // the two with INVISIBLE.
    textView.setVisibility(GONE);
    mTextView = textView;
  }

  public final void startLoading() {
    showLoading();
    // Skips restarting when an animation is already attached, so repeated calls do not reset the
    // spin.
    if (mImageView.getAnimation() == null) {
      mImageView.startAnimation(getAnim());
    }
  }

  public final void showLoading() {
    ViewExtensionsKt.show(mImageView);
    ViewExtensionsKt.makeInvisible(mTextView);
  }

  /**
   * Only visibility changes here; the image keeps its animation, so a later startLoading finds it
   * attached and does not start it again.
   */
  public final void showRetry() {
    ViewExtensionsKt.show(mTextView);
    ViewExtensionsKt.makeInvisible(mImageView);
  }

  public final Animation getMAnim() {
    return mAnim;
  }

  public final ImageView getMImageView() {
    return mImageView;
  }

  public final TextView getMTextView() {
    return mTextView;
  }

  public final void setMAnim(Animation anim) {
    mAnim = anim;
  }

  public final void setMImageView(ImageView imageView) {
    Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
    mImageView = imageView;
  }

  public final void setMTextView(TextView textView) {
    Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
    mTextView = textView;
  }
}
