// Stand-in for the PullToRefresh library's base view (not served): holds the refreshable view, reports
// when its last item shows, and takes refresh listeners; no pull gesture here.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Lacks the library's MANUAL_REFRESH_ONLY mode.
     */
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    protected OnLastItemVisibleListener lastItemVisibleListener;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() { return refreshableView; }
    public void setMode(Mode mode) { this.mode = mode; }
    public Mode getMode() { return mode; }
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) { lastItemVisibleListener = listener; }
    public void setOnRefreshListener(OnRefreshListener2<T> listener) { refreshListener = listener; }
    public boolean isRefreshing() { return refreshing; }

    /** Starts a refresh from the top, as a pull down would. */
    public void setRefreshing() {
        refreshing = true;
        if (refreshListener != null) refreshListener.onPullDownToRefresh(this);
    }

    /**
     * Only clears the flag; the library's version also resets the loading header and scrolls back.
     */
    public void onRefreshComplete() { refreshing = false; }
}
