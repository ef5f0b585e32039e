package tw.com.zaltalin.ipeenapp.view.poi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定義，判斷其 Scroll 動作
 */
public class ScrollViewX extends ScrollView {
    /**
     * 事宜監聽 實例
     */
    private OnScrollViewListener mOnScrollViewListener;

    public ScrollViewX(Context context) {
        super(context);
    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        findViewById(1);
        // The listener is called without a null check, so setOnScrollViewListener must run before
        // the first scroll. It is told before the superclass handles the change.
        mOnScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 監聽 Scroll view action.
     *
     * @param l
     */
    public void setOnScrollViewListener(OnScrollViewListener l) {
        // Only one listener is kept, and a later call replaces the earlier one.
        mOnScrollViewListener = l;
    }

    public interface OnScrollViewListener {

        /**
         * Called when the scroll view scrolls.
         * @param scrollView the scrolled view
         * @param x ScrollView Scroll left's position
         * @param y ScrollView Scroll top's position
         * @param oldX ScrollView Scroll left's old position
         * @param oldY ScrollView Scroll top's old position
         */
        public void onScrollChanged(ScrollViewX scrollView, int x, int y, int oldX, int oldY);
    }
}
