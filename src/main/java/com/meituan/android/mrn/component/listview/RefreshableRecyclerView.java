/*
 * Supplies a plain RecyclerView as the content of the b_2 base and answers its d() and e() queries
 * from the positions and edges of the first and last child rows.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RefreshableRecyclerView extends com.d.a.a.b_2 {
    protected RecyclerView recyclerView;

    public RefreshableRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected View a(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        recyclerView = new RecyclerView(context, attrs);
        return recyclerView;
    }

    /**
     * 列表为空或第一项完全显示在顶部时可以下拉
     *
     * @return 是否能下拉
     */
    @Override
    protected boolean d() {
        // With no children it returns true; otherwise the first child must be position 0 as
        // reported by f and sit exactly at top 0, so any scroll offset gives false.
        int count = recyclerView.getChildCount();
        if (count > 0) {
            int firstVisiblePosition = recyclerView.f(recyclerView.getChildAt(0));
            if (firstVisiblePosition == 0) {
                return recyclerView.getChildAt(0).getTop() == 0;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 最后一项已显示且底部未超出列表时可以上拉
     */
    @Override
    protected boolean e() {
        return recyclerView.f(recyclerView.getChildAt(recyclerView.getChildCount() - 1)) >= recyclerView.getAdapter().getItemCount() - 1
                && recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom() <= recyclerView.getBottom();
    }
}
