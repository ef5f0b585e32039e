package tw.com.zaltalin.android.business.profile.card;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import org.a.a.b_2;
import org.a.a.c_2;
import org.a.a.d_2;
import org.a.a.g_2;
import org.a.a.h;
import org.a.a.j;
import org.a.a.l;
import org.a.a.q;
import org.a.a.w;

import tw.com.zaltalin.ipeenapp.R;

public final class ProfileWeekBadgeView extends w {
    private ImageView mIvLock;
    private FrameLayout mFlLayout;
    private TextView mTvWeek;

    /**
     * week must not be null. Only the label text changes, so colors and the lock icon keep their
     * current style.
     */
    public final void setWeek(String week) {
        Intrinsics.checkParameterIsNotNull(week, "week");
        TextView textView = this.mTvWeek;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvWeek");
        }
        textView.setText(week);
    }

    /**
     * Switches to the "today" style: today's label, white text, white lock, red background.
     * Nothing in this class switches it back, so a reused view keeps this style.
     */
    public final void showToday() {
        TextView textView = this.mTvWeek;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvWeek");
        }
        textView.setText(getContext().getString(R.string.profile_lotto_today));
        textView = this.mTvWeek;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvWeek");
        }
        h.a(textView, R.color.white);
        ImageView imageView = this.mIvLock;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvLock");
        }
        l.a(imageView, R.drawable.profile_lock_white);
        FrameLayout frameLayout = this.mFlLayout;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFlLayout");
        }
        frameLayout.setBackgroundResource(R.drawable.bg_radius_20_solid_red);
    }

    public ProfileWeekBadgeView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        d_2 ui = d_2.a.a((ViewGroup) this);
        // 1 is LinearLayout.VERTICAL, so the lock frame sits above the week label.
        setOrientation(1);
        ViewManager viewManager = (ViewManager) ui;
        View createdView = (View) c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(viewManager), 0));
        q lockFrame = (q) createdView;
        View view = (View) lockFrame;
        l.b(view, R.drawable.bg_radius_20_solid_white);
        ViewCompat.setElevation(view, 4.0f);
        ViewManager viewManager2 = (ViewManager) lockFrame;
        View createdView2 = (View) b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(viewManager2), 0));
        ImageView imageView = (ImageView) createdView2;
        imageView.setImageResource(R.drawable.profile_lock_gray);
        // The lock icon goes into the frame before the frame is added to this view.
        org.a.a.c.a_2.a.a(viewManager2, createdView2);
        View view2 = (View) imageView;
        int width = j.a(view.getContext(), 24);
        int height = j.a(view.getContext(), 24);
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(width, height);
        // 17 is Gravity.CENTER, so the 24-size icon sits centered in the 40-size frame.
        layoutParams.gravity = 17;
        view2.setLayoutParams(layoutParams);
        this.mIvLock = (ImageView) view2;
        org.a.a.c.a_2.a.a(viewManager, createdView);
        view2 = (View) (FrameLayout) createdView;
        width = j.a(ui.a(), 40);
        height = j.a(ui.a(), 40);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, height);
        // 1 is Gravity.CENTER_HORIZONTAL, so the frame and the label below it share one vertical
        // axis.
        layoutParams2.gravity = 1;
        view2.setLayoutParams(layoutParams2);
        this.mFlLayout = (FrameLayout) view2;
        createdView = (View) b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(viewManager), 0));
        TextView textView = (TextView) createdView;
        h.a(textView, R.color.profile_lotto_week);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(12.0f);
        org.a.a.c.a_2.a.a(viewManager, createdView);
        View view3 = (View) textView;
        width = g_2.b();
        height = g_2.b();
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(width, height);
        g_2.a((ViewGroup.MarginLayoutParams) layoutParams3, j.a(ui.a(), 4));
        layoutParams3.gravity = 1;
        view3.setLayoutParams(layoutParams3);
        // All three fields are assigned only in this constructor, and setWeek and showToday rely
        // on them.
        this.mTvWeek = (TextView) view3;
    }
}
