/*
 * Caps the height of a frame layout at a pixel limit, fixed during construction from an optional
 * maxHeight dimension and a ratio of the default display's height. The two attribute-taking
 * constructors first read both values from XML, and every constructor then calls updateMaxHeight
 * to combine them. On each measure pass, onMeasure rewrites only the height spec against that cap
 * and passes the width spec through untouched.
 */
package tw.com.zaltalin.android.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import tw.com.zaltalin.ipeenapp.R;

public class MaxHeightFrameLayout extends FrameLayout {
    private float maxHeightRatio = 0.5f;
    private float maxHeight = 0;

    public MaxHeightFrameLayout(Context context) {
        super(context);
        updateMaxHeight();
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        updateMaxHeight();
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        updateMaxHeight();
    }

    /**
     * Returns 0 if the window service or its default display is missing, and the cap then becomes
     * 0 as well.
     */
    private int getDisplayHeight(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null || windowManager.getDefaultDisplay() == null) {
            return 0;
        }

        return windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * A positive maxHeight is limited by the ratio, and an unset or zero one is replaced by it.
     * For example, with a 1920 px display and ratio 0.5, an XML maxHeight of 1200 becomes
     * min(1200, 960) = 960, and no maxHeight also gives 960.
     */
    private void updateMaxHeight() {
        maxHeight = maxHeight <= 0
                ? maxHeightRatio * getDisplayHeight(getContext())
                : Math.min(maxHeight, maxHeightRatio * getDisplayHeight(getContext()));
    }

    /**
     * Only attributes actually present in the XML are visited, so the fields keep their initial
     * values for any that are absent. The TypedArray must be recycled once all values are read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightFrameLayout);
        int count = styledAttrs.getIndexCount();
        for (int i=0; i<count; i++) {
            int attr = styledAttrs.getIndex(i);
            if (attr == R.styleable.MaxHeightFrameLayout_maxHeightRatio) {
                maxHeightRatio = styledAttrs.getFloat(attr, 0.5f);
            } else if (attr == R.styleable.MaxHeightFrameLayout_maxHeight) {
                maxHeight = styledAttrs.getDimension(attr, 0);
            }
        }
        styledAttrs.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST get the same clamp and keep their mode, while UNSPECIFIED becomes
        // AT_MOST at the cap. For example, AT_MOST 1500 with a cap of 960.7 becomes AT_MOST 960,
        // because the cast truncates.
        if (specModeHeight == MeasureSpec.EXACTLY) {
            specSizeHeight = specSizeHeight <= maxHeight ? specSizeHeight : (int) maxHeight;
        }
        if (specModeHeight == MeasureSpec.UNSPECIFIED) {
            specSizeHeight = (int) maxHeight;
            specModeHeight = MeasureSpec.AT_MOST;
        }
        if (specModeHeight == MeasureSpec.AT_MOST) {
            specSizeHeight = specSizeHeight <= maxHeight ? specSizeHeight : (int) maxHeight;
        }
        // The clamped height keeps its original mode, except that UNSPECIFIED has become AT_MOST.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(specSizeHeight, specModeHeight));
    }

    /**
     * Takes a pixel value that onMeasure uses from the next measure pass onward; unlike the
     * constructor path, it is not limited by the display ratio.
     */
    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxHeightRatio(float maxHeightRatio) {
        this.maxHeightRatio = maxHeightRatio;
    }
}
