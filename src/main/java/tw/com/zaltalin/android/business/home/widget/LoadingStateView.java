/*
 * Draws a list footer with three centred layers: a loading image, a thin horizontal line, and a
 * text label whose background matches the frame, so the line shows only to either side of the
 * text. The loading image is visible only until the first setText or setFinishText. Both of those
 * go through hideAll and then choose whether the line shows and which text colour applies.
 */
package tw.com.zaltalin.android.business.home.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;


import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.ipeenapp.R;

public class LoadingStateView extends FrameLayout {

  private TextView mTextView;
  private ImageView mLoadingView;
  private View mBgLineView;

  public LoadingStateView(Context context) {
    this(context, null);
  }

  public LoadingStateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");
    initViews();
  }

  /**
   * Kotlin default-argument bridge: bit 1 of mask means finishText was omitted and is replaced by
   * the common_loading_end string, and a non-null marker throws. LoadingHolder calls it with mask
   * 1 and null text, so the default string is used there.
   */
  public static void setFinishText$default(LoadingStateView loadingStateView, String finishText, int mask, Object marker) {
    if (marker != null) {
      throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: setFinishText");
    }
    if ((mask & 1) != 0) {
      finishText = loadingStateView.getContext().getString(R.string.common_loading_end);
      Intrinsics.checkExpressionValueIsNotNull(finishText, "context.getString(R.string.common_loading_end)");
    }
    loadingStateView.setFinishText(finishText);
  }
  
  public final void initViews() {
    setPadding(0, org.jetbrains.anko.DimensionsKt.dip(getContext(), 30.0f), 0, org.jetbrains.anko.DimensionsKt.dip(getContext(), 30.0f));
    mLoadingView = new ImageView(getContext());
    LayoutParams params = new LayoutParams(-1, -2);
    params.gravity = Gravity.CENTER;
    mLoadingView.setLayoutParams(params);
    mLoadingView.setImageResource(R.drawable.common_loading);
    setLayoutParams(new LayoutParams(-1, -2));
    addView(mLoadingView);
    // 2dp tall, inset 24dp on each side once the margins below are set on the same params object.
    int bgLineHeight = org.jetbrains.anko.DimensionsKt.dip(getContext(), 2);
    params = new FrameLayout.LayoutParams(-1, bgLineHeight);
    params.gravity = Gravity.CENTER;
    mBgLineView = new View(getContext());
    mBgLineView.setLayoutParams(params);
    params.leftMargin = org.jetbrains.anko.DimensionsKt.dip(getContext(), 24);
    params.rightMargin = org.jetbrains.anko.DimensionsKt.dip(getContext(), 24);
    mBgLineView.setBackgroundColor(ContextCompat.getColor(getContext(), tw.com.zaltalin.ipeenapp.R.color.gray_be));
    // The line is drawn at 42% opacity over the gray_be colour.
    mBgLineView.setAlpha(0.42f);
    addView(mBgLineView);
    TextView textView = new TextView(getContext());
    params = new LayoutParams(-2, -2);
    params.gravity = Gravity.CENTER;
    textView.setLayoutParams(params);
    textView.setTextColor(ContextCompat.getColor(getContext(), tw.com.zaltalin.ipeenapp.R.color.gray_be));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    ((View) textView).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_f5));
    setLayoutParams(new LayoutParams(-1, -2));
    textView.setPadding(org.jetbrains.anko.DimensionsKt.dip(getContext(), 8), 0, org.jetbrains.anko.DimensionsKt.dip(getContext(), 8), 0);
    addView(textView);
    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_f5));
    mTextView = textView;
  }

  /**
   * Hides only the loading image; the line and text become visible, and callers then adjust the
   * line.
   */
  public final void hideAll() {
    ViewExtensionsKt.makeInvisible(mLoadingView);
    ViewExtensionsKt.show(mBgLineView);
    ViewExtensionsKt.show(mTextView);
  }

  /**
   * The line stays visible and the text uses black_7f, unlike the gray_be of setText.
   */
  public final void setFinishText(String finishText) {
    Intrinsics.checkParameterIsNotNull(finishText, "finishText");
    hideAll();
    ViewExtensionsKt.show(mBgLineView);
    mTextView.setText(finishText);
    mTextView.setTextColor(ContextCompat.getColor(getContext(), tw.com.zaltalin.ipeenapp.R.color.black_7f));
  }

  /**
   * The line is made invisible and the text goes back to gray_be, so a plain message shows without
   * the divider.
   */
  public final void setText(String text) {
    Intrinsics.checkParameterIsNotNull(text, "text");
    hideAll();
    ViewExtensionsKt.makeInvisible(mBgLineView);
    mTextView.setText(text);
    mTextView.setTextColor(ContextCompat.getColor(getContext(), tw.com.zaltalin.ipeenapp.R.color.gray_be));
  }
}
