/*
 * Click action for the third bottom tab: it selects pager index 2 through HomeActivity, then sends
 * a click event with the home page's bid and cid and a fixed title.
 */
package tw.com.zaltalin.android.business.home;

import android.view.View;

import android.widget.LinearLayout;

import rx.functions.Action1;

import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

final class MineTabClickListener<T> implements Action1 {
    private final LinearLayout bottomBar;
    private final HomeActivity activity;

    MineTabClickListener(LinearLayout bottomBar, HomeActivity activity) {
        this.bottomBar = bottomBar;
        this.activity = activity;
    }

    public final void onTabClick(View view) {
        HomeActivity.selectTabOf(activity, 2);
        StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_8zoc5fe0")
                .setCid("homepage_zaltalin").setTitle("\u6211\u7684").sendClick();
    }

    /**
     * RxJava passes the clicked view as Object, and the cast expects a View.
     */
    @Override public void call(Object o) {
        onTabClick((View) o);
    }
}
