/*
 * Shrinks a TextView's text by a fixed factor when the text, measured at a stored base size, is
 * wider than the view's content area, and puts the base size back when fitting is turned off.
 * Companion.create reads an enabled flag and a scale factor from styled attributes and then calls
 * setEnabled, whose refresh hands the view, a private scratch paint, the base size and the factor
 * to Companion.autoFit. setTextSize only records a new base size while fitting is off, and the
 * applyingTextSize flag makes any call that arrives while the view is applying that size return at
 * once.
 */
package tw.com.zaltalin.android.business.review.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import tw.com.zaltalin.ipeenapp.R;

public final class AutoFitTextHelper
{
  public static final Companion companion = new Companion((DefaultConstructorMarker)null);
  /**
   * Static and shared: every new helper starts with this factor until setScaleFactor or the styled
   * attribute replaces it.
   */
  private static float defaultScaleFactor = 0.73F;
  /**
   * Unscaled size in pixels; autoFit always measures and scales from this value, not from the
   * view's current size, so repeated refreshes never compound the factor.
   */
  private float baseTextSize;
  private boolean enabled;
  /**
   * True only while setTextSize is pushing the base size into the view, so a nested call during
   * that push is ignored.
   */
  private boolean applyingTextSize;
  private final TextView textView;
  /**
   * Scratch paint reused by every fit, so measuring never changes the view's own paint.
   */
  private final TextPaint paint;
  private float scaleFactor;
  
  private AutoFitTextHelper(TextView paramTextView)
  {
    textView = paramTextView;
    paint = new TextPaint();
    // Takes the view's current size in pixels as the starting base size.
    setBaseTextSize(textView.getTextSize());
    scaleFactor = defaultScaleFactor;
  }
  
  public AutoFitTextHelper(TextView paramTextView, DefaultConstructorMarker paramDefaultConstructorMarker)
  {
    this(paramTextView);
  }
  
  private final void setBaseTextSize(float paramFloat)
  {
    baseTextSize = paramFloat;
  }
  
  public final AutoFitTextHelper setScaleFactor(float paramFloat)
  {
    // Skips a refit when the factor is unchanged.
    if (scaleFactor != paramFloat) {
      scaleFactor = paramFloat;
      refresh();
    }
    return this;
  }
  
  public final AutoFitTextHelper setEnabled(boolean paramBoolean)
  {
    enabled = paramBoolean;
    if (!enabled) {
      // Unit 0 is pixels, so the stored base size is restored exactly.
      textView.setTextSize(0, baseTextSize);
    } else {
      refresh();
    }
    return this;
  }
  
  public final void refresh()
  {
    if (enabled) {
      Companion.access$autoFit(companion, textView, paint, baseTextSize, scaleFactor);
    }
  }
  
  // Ignored while auto fitting is on; otherwise stores the size in pixels and applies it.
  public final void setTextSize(int paramInt, float paramFloat)
  {
    if (enabled || applyingTextSize) {
      return;
    }
    Resources localResources = Resources.getSystem();
    Context localContext = textView.getContext();
    if (localContext != null) {
      localResources = localContext.getResources();
    }
    // Converts the caller's unit to pixels with the view's display metrics, falling back to system
    // resources when the view has no context.
    setBaseTextSize(TypedValue.applyDimension(paramInt, paramFloat, localResources.getDisplayMetrics()));
    applyingTextSize = true;
    try {
      textView.setTextSize(0, baseTextSize);
    } finally {
      applyingTextSize = false;
    }
  }
  
  public final float getScaleFactor()
  {
    return scaleFactor;
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker paramDefaultConstructorMarker)
    {
      this();
    }
    
    // Scales the text size by the factor when the text is wider than the view's content area.
    private final void autoFit(TextView paramTextView, TextPaint paramTextPaint, float paramFloat1, float paramFloat2)
    {
      // Width minus horizontal padding; before layout this is usually 0, and the method then
      // returns with the size left as it is.
      int i = paramTextView.getWidth() - paramTextView.getPaddingLeft() - paramTextView.getPaddingRight();
      if (i <= 0) {
        return;
      }
      CharSequence localCharSequence = paramTextView.getText();
      if (paramTextView.getTransformationMethod() != null) {
        // Measures the text as the view will draw it, for example after a caps or password
        // transformation.
        localCharSequence = paramTextView.getTransformationMethod().getTransformation(localCharSequence, paramTextView);
      }
      Context localContext = paramTextView.getContext();
      Resources localResources = Resources.getSystem();
      if (localContext != null) {
        localResources = localContext.getResources();
      }
      DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();
      paramTextPaint.set(paramTextView.getPaint());
      // With unit 0 applyDimension returns the value unchanged, so the paint is set to the base
      // size in pixels.
      paramTextPaint.setTextSize(TypedValue.applyDimension(0, paramFloat1, localDisplayMetrics));
      // One step only: with base 40px, factor 0.73 and 200px of room, text measuring 250px gets
      // 29.2px and text measuring 180px stays at 40px; the shrunk text is not measured again and
      // may still overflow.
      paramTextView.setTextSize(0, paramTextPaint.measureText(localCharSequence, 0, localCharSequence.length()) > i ? paramFloat1 * paramFloat2 : paramFloat1);
    }
    
    public static final void access$autoFit(Companion paramCompanion, TextView paramTextView, TextPaint paramTextPaint, float paramFloat1, float paramFloat2)
    {
      paramCompanion.autoFit(paramTextView, paramTextPaint, paramFloat1, paramFloat2);
    }
    
    /**
     * With no attributes the helper is enabled with the default factor; setScaleFactor runs while
     * the helper is still disabled, so its refresh does nothing and the single fit happens in
     * setEnabled.
     */
    public final AutoFitTextHelper create(TextView paramTextView, AttributeSet paramAttributeSet, int paramInt)
    {
      AutoFitTextHelper localHelper = new AutoFitTextHelper(paramTextView, null);
      
      boolean bool1 = true;
      if (paramAttributeSet != null)
      {
        Context localContext = paramTextView.getContext();
        float f = localHelper.getScaleFactor();
        
        TypedArray localTypedArray = localContext.obtainStyledAttributes(paramAttributeSet, R.styleable.AutoFitTextView, paramInt, 0);
        // Index 1 is the enabled flag and index 0 the factor, each falling back to the current
        // default.
        bool1 = localTypedArray.getBoolean(1, true);
        f = localTypedArray.getFloat(0, f);
        localTypedArray.recycle();
        localHelper.setScaleFactor(f);
      }
      localHelper.setEnabled(bool1);
      return localHelper;
    }
  }
}
