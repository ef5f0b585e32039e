// Stand-in for the PullToRefresh library's list view (not served): a ListView that tells when its last row shows.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean lastShown;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires as the end scrolls into view; the library fires once scrolling stops with
                // the last row shown.
                boolean shown = total > 0 && first + visible >= total;
                if (shown && !lastShown && lastItemVisibleListener != null) lastItemVisibleListener.onLastItemVisible();
                lastShown = shown;
            }
        });
        return list;
    }
}
