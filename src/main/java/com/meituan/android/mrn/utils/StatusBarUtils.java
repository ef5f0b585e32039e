/*
 * Colours the status bar and switches its icons between dark and light across Android versions. On
 * 4.4–4.4W there is no API for the bar colour, so the window is made translucent and a coloured
 * view is inserted at index 0 of the decor view. The decor view's Boolean tag records that this
 * view exists, and the content's top margin is pushed down to make room for it.
 * setStatusBarFontDark reverses that insertion before it makes the bar transparent. On 5.0+ the
 * window's own status bar colour is used instead, and on 6.0+ the light-status-bar flag picks the
 * icon colour.
 */
package com.meituan.android.mrn.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.react.util.b_2;
import com.meituan.android.mrn.R;

public final class StatusBarUtils {
    /**
     * Fully transparent, used as the status bar colour when dark icons are requested.
     */
    private static final int transparentColor = Color.parseColor("#00000000");

    // 按alpha压暗颜色，结果为不透明色
    private static int applyAlpha(int i, int alpha) {
        // Each RGB channel is scaled by 1 − alpha/255 and rounded. For example, i = 0x00C86432
        // with alpha 51 gives f2 = 0.8, and the channels 200, 100 and 50 become 160, 80 and 40, so
        // the result is 0xFFA05028.
        float f2 = 1.0F - alpha / 255.0F;
        int red = (int)((i >> 16 & 255) * f2 + 0.5F);
        int green = (int)((i >> 8 & 255) * f2 + 0.5F);
        int blue = (int)((i & 255) * f2 + 0.5F);
        // The input's own alpha byte is dropped and 0xFF000000 is ORed in, so the result is always
        // opaque.
        return red << 16 | 0xFF000000 | green << 8 | blue;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setStatusBarColorLollipop(int statusBarColor, Window window, ViewGroup contentViewGroup) {
        // setStatusBarColor only takes effect while the translucent-status flag is clear and
        // system bar backgrounds are drawn, so the flag that the caller just added is removed
        // here.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        View mChildView = contentViewGroup.getChildAt(0);
        if (mChildView != null) {
            // Makes the first content child pad itself below the bar instead of drawing under it.
            ViewCompat.setFitsSystemWindows(mChildView, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Activity activity, int statusBarColor) {
        // activity is not null-checked, so a null activity fails at getWindow().
        Window window = activity.getWindow();
        ViewGroup contentViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        // only 4.4 or later
        if (Build.VERSION.SDK_INT >= 19) {
            // On 5.0+ this flag is cleared again by the Lollipop helper. On 4.4 it lets the window
            // draw under the bar, and the inserted view then shows the colour there.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {
                setStatusBarColorLollipop(statusBarColor, window, contentViewGroup);
            } else {
                ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
                // A Boolean true tag means the coloured bar view was already added at index 0, so
                // a repeat call only recolours it instead of adding a second view and shifting the
                // margin again.
                if (decorViewGroup.getTag() != null && decorViewGroup.getTag() instanceof Boolean && (Boolean) decorViewGroup.getTag()) {
                    View statusBarView = decorViewGroup.getChildAt(0);
                    if (statusBarView != null) {
                        statusBarView.setBackgroundColor(statusBarColor);
                    }
                } else {
                    //only 4.4 or later
                    int statusBarHeight = b_2.a(activity);
                    View mContentChildView = contentViewGroup.getChildAt(0);
                    if (mContentChildView != null) {
                        ViewCompat.setFitsSystemWindows(mContentChildView, false);
                        // Assumes the content child's layout params are FrameLayout params.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentChildView.getLayoutParams();
                        // Added to the existing margin, so the shift happens only once per
                        // insertion, guarded by the tag.
                        lp.topMargin += statusBarHeight;
                        mContentChildView.setLayoutParams(lp);
                    }
                    View statusBarView = new View(activity);
                    FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
                    lParams.gravity = Gravity.TOP;
                    statusBarView.setLayoutParams(lParams);
                    statusBarView.setBackgroundColor(statusBarColor);
                    // Inserted at index 0 so that later calls find it with getChildAt(0).
                    decorViewGroup.addView(statusBarView, 0);
                    decorViewGroup.setTag(true);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarFontDark(Activity activity, boolean darkStatusBarFont) {
        if (activity == null) return;

        Window window = activity.getWindow();
        ViewGroup contentViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        View mChildView = contentViewGroup.getChildAt(0);
        if (mChildView != null) {
            // Content now extends under the status bar, which is made transparent or translucent
            // below.
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        // only 4.4 or later
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = b_2.a(activity);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {
                applyStatusBarTint(darkStatusBarFont, window, mChildView);
            } else {
                ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
                // Undoes the fake bar added by setStatusBarColor: it removes child 0, restores the
                // margin and clears the tag.
                if (decorViewGroup.getTag() != null && decorViewGroup.getTag() instanceof Boolean && (Boolean) decorViewGroup.getTag()) {
                    View statusBarView = decorViewGroup.getChildAt(0);
                    decorViewGroup.removeView(statusBarView);
                    View mContentChildView = contentViewGroup.getChildAt(0);
                    if (mContentChildView != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentChildView.getLayoutParams();
                        // The height is subtracted only when the margin is at least that large. A
                        // margin of 60 with a height of 60 becomes 0, while a margin of 30 is left
                        // unchanged, so it never goes negative.
                        if (lp != null && lp.topMargin >= statusBarHeight) {
                            lp.topMargin -= statusBarHeight;
                            mContentChildView.setLayoutParams(lp);
                        }
                    }
                    decorViewGroup.setTag(false);
                }
            }
        } else {
            // Below 4.4 the call falls back to setStatusBarColor with the mrn_black resource
            // colour.
            int color = activity.getResources().getColor(R.color.mrn_black);
            setStatusBarColor(activity, color);
        }

        // android 6.0变色代码
        if (Build.VERSION.SDK_INT >= 23) {
            // This sets or clears only the light-status-bar flag, according to darkStatusBarFont,
            // and keeps the decor's other system UI flags.
            View decorView = activity.getWindow().getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(darkStatusBarFont
                    ? (visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    : (visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
    }

    /**
     * With dark icons the translucent flag is cleared and the bar is fully transparent over the
     * content. With light icons the flag added by the caller stays set and the colour is
     * applyAlpha(0, 0), which gives f2 = 1 and all channels 0, so the bar is opaque black
     * 0xFF000000.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void applyStatusBarTint(boolean darkStatusBarFont, Window window, View mChildView) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int statusBarColor = transparentColor;
        if (darkStatusBarFont) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            statusBarColor = applyAlpha(statusBarColor, 0);
        }
        window.setStatusBarColor(statusBarColor);

        if (mChildView != null) {
            // Re-dispatches window insets so that the fitsSystemWindows change made by the caller
            // takes effect.
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

}
