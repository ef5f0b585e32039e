/*
 * A ViewPager whose swipe paging can be switched off: while pagingEnabled is false, both touch
 * handlers return false without reaching ViewPager.
 */
package tw.com.zaltalin.android.custom.widget.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 左右滑動viewPager，可控制是否啟用滑動切換
 */
public class PagingViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public PagingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views keep receiving their touch events while paging is off.
        if (!pagingEnabled) {
            return false;
        }

        // An IllegalArgumentException thrown by ViewPager's handling is printed, and the event is
        // reported as not handled instead of being propagated.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }

        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Enabled by default; the new value applies from the next touch event.
     */
    public final void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
