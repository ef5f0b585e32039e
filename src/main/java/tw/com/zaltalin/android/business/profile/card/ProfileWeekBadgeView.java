/*
 * Builds in code, through Anko, a vertical badge: a 40dp frame with a rounded white background and
 * a centred 24dp gray lock icon, above a small bold label. setWeek changes only the label text.
 * showToday switches the badge to its highlighted look: a localized today text, a white label, a
 * white lock and a red frame background. The constructor assigns the three view fields and both
 * methods read them. Neither method restores the gray and white look once showToday has run.
 */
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


import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25ViewGroup;

public final class ProfileWeekBadgeView extends org.jetbrains.anko._LinearLayout {
    /**
     * Lock icon centred inside the frame; it starts as the gray lock and showToday swaps it for
     * the white one.
     */
    private ImageView mIvLock;
    /**
     * The frame around the lock; its background starts white and turns red in showToday.
     */
    private FrameLayout mFlLayout;
    private TextView mTvWeek;

    /**
     * Replaces only the text and leaves colours and icon as they are, so a badge already switched
     * by showToday keeps its white label and red frame.
     */
    public final void setWeek(String week) {
        Intrinsics.checkParameterIsNotNull(week, "week");
        TextView textView = this.mTvWeek;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvWeek");
        }
        textView.setText(week);
    }

    public final void showToday() {
        TextView textView = this.mTvWeek;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvWeek");
        }
        // The text comes from a string resource, so it follows the app's locale rather than the
        // week value last passed in.
        textView.setText(getContext().getString(R.string.profile_lotto_today));
        textView = this.mTvWeek;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvWeek");
        }
        CustomViewPropertiesKt.setTextColorResource(textView, R.color.white);
        ImageView imageView = this.mIvLock;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvLock");
        }
        Sdk25PropertiesKt.setImageResource(imageView, R.drawable.profile_lock_white);
        FrameLayout frameLayout = this.mFlLayout;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFlLayout");
        }
        frameLayout.setBackgroundResource(R.drawable.bg_radius_20_solid_red);
    }

    public ProfileWeekBadgeView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The delegate context adds its views straight into this layout, so each addView on ui
        // below attaches a direct child of the badge.
        org.jetbrains.anko.AnkoContext ui = org.jetbrains.anko.AnkoContext.Companion.createDelegate((ViewGroup) this);
        // 1 is vertical orientation, so children stack top to bottom: first the frame, then the
        // label.
        setOrientation(1);
        ViewManager viewManager = (ViewManager) ui;
        // The frame is created and styled first, but it is attached to the badge only after its
        // lock icon has been added.
        View createdView = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getFRAME_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewManager), 0));
        android.widget.FrameLayout lockFrame = (android.widget.FrameLayout) createdView;
        View view = (View) lockFrame;
        Sdk25PropertiesKt.setBackgroundResource(view, R.drawable.bg_radius_20_solid_white);
        // Elevation is given in raw pixels here, not converted from dp.
        ViewCompat.setElevation(view, 4.0f);
        ViewManager viewManager2 = (ViewManager) lockFrame;
        View createdView2 = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewManager2), 0));
        ImageView imageView = (ImageView) createdView2;
        imageView.setImageResource(R.drawable.profile_lock_gray);
        // Added through the frame's view manager, so the icon becomes a child of the frame, not of
        // the badge.
        AnkoInternals.INSTANCE.addView(viewManager2, createdView2);
        View view2 = (View) imageView;
        int width = DimensionsKt.dip(view.getContext(), 24);
        int height = DimensionsKt.dip(view.getContext(), 24);
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(width, height);
        // 17 is Gravity.CENTER, which centres the 24dp icon in the 40dp frame.
        layoutParams.gravity = 17;
        view2.setLayoutParams(layoutParams);
        this.mIvLock = (ImageView) view2;
        // Attached before the label, which makes the frame the badge's first, top child.
        AnkoInternals.INSTANCE.addView(viewManager, createdView);
        view2 = (View) (FrameLayout) createdView;
        width = DimensionsKt.dip(ui.getCtx(), 40);
        height = DimensionsKt.dip(ui.getCtx(), 40);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, height);
        // 1 is Gravity.CENTER_HORIZONTAL, which centres the frame across the badge's width.
        layoutParams2.gravity = 1;
        view2.setLayoutParams(layoutParams2);
        this.mFlLayout = (FrameLayout) view2;
        createdView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewManager), 0));
        TextView textView = (TextView) createdView;
        CustomViewPropertiesKt.setTextColorResource(textView, R.color.profile_lotto_week);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(12.0f);
        AnkoInternals.INSTANCE.addView(viewManager, createdView);
        View view3 = (View) textView;
        width = CustomLayoutPropertiesKt.getWrapContent();
        height = CustomLayoutPropertiesKt.getWrapContent();
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(width, height);
        // Sets both the top and bottom margins to 4dp, spacing the label from the frame above.
        CustomLayoutPropertiesKt.setVerticalMargin((ViewGroup.MarginLayoutParams) layoutParams3, DimensionsKt.dip(ui.getCtx(), 4));
        layoutParams3.gravity = 1;
        view3.setLayoutParams(layoutParams3);
        this.mTvWeek = (TextView) view3;
    }
}
