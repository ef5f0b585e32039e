/*
 * Builds one row of a profile list in code: a bold title fills the remaining width, a grey hint
 * shows to its right, and a right arrow closes the row. setTitle and setTitleAndHint set the text
 * and install the row's click callback. setShowLogin and the two setShowNum overloads then switch
 * the hint between showing text and being cleared and hidden. Each set call replaces the previous
 * click listener, so only the last callback passed is ever run.
 */
package tw.com.zaltalin.android.business.profile.card;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;


import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;

/**
 * All child views are created in the constructor, so the lateinit-style null checks in the setters
 * pass on any constructed instance.
 */
public final class ProfileItemView extends org.jetbrains.anko._LinearLayout {
    private TextView mTvTitle;
    private TextView mTvHint;
    private ImageView mImgArrow;

    public ProfileItemView(Context context) {
        super(context);
        // createDelegate returns an AnkoContext whose added views go into this layout, so every
        // child built through the manager below becomes a direct child of the row.
        org.jetbrains.anko.AnkoContext ui = org.jetbrains.anko.AnkoContext.Companion.createDelegate((ViewGroup) this);
        // The background selector resource gives the row its pressed and normal looks, and the
        // padding is 16dp at the top and bottom, 24dp on the left and 22dp on the right.
        Sdk25PropertiesKt.setBackgroundResource(this, R.drawable.slc_white_grayfa);
        CustomViewPropertiesKt.setVerticalPadding(this, DimensionsKt.dip(ui.getCtx(), 16));
        CustomViewPropertiesKt.setLeftPadding(this, DimensionsKt.dip(ui.getCtx(), 24));
        CustomViewPropertiesKt.setRightPadding(this, DimensionsKt.dip(ui.getCtx(), 22));
        // Gravity 16 is Gravity.CENTER_VERTICAL, so all three children line up on the row's
        // vertical middle.
        this.setGravity(16);
        ViewManager manager = (ViewManager) ui;

        View titleView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(manager), 0));
        TextView title = (TextView) titleView;
        title.setTextSize(16.0F);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        CustomViewPropertiesKt.setTextColorResource(title, R.color.black_3f);
        title.setGravity(16);
        AnkoInternals.INSTANCE.addView(manager, titleView);
        int titleHeight = DimensionsKt.dip(ui.getCtx(), 24);
        // A width of 0 with weight 1 makes the title take whatever width the hint and the arrow
        // leave; if the hint grows, the title shrinks. Its height is fixed at 24dp.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, titleHeight);
        titleParams.weight = 1.0F;
        titleView.setLayoutParams(titleParams);
        this.mTvTitle = (TextView) titleView;

        View hintView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(manager), 0));
        TextView hint = (TextView) hintView;
        hint.setTextSize(16.0F);
        CustomViewPropertiesKt.setTextColorResource(hint, R.color.black_7f);
        hint.setGravity(16);
        AnkoInternals.INSTANCE.addView(manager, hintView);
        // The hint wraps its text, so a short hint such as "3" takes little room, and it shares
        // the title's fixed 24dp height so their baselines match.
        int hintWidth = CustomLayoutPropertiesKt.getWrapContent();
        int hintHeight = DimensionsKt.dip(ui.getCtx(), 24);
        hintView.setLayoutParams(new LinearLayout.LayoutParams(hintWidth, hintHeight));
        this.mTvHint = (TextView) hintView;

        View arrowView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(manager), 0));
        ImageView arrow = (ImageView) arrowView;
        Sdk25PropertiesKt.setImageResource(arrow, R.drawable.arrow_right);
        AnkoInternals.INSTANCE.addView(manager, arrowView);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        // The 16dp left margin keeps a fixed gap between the hint and the arrow, even when the
        // hint is hidden or empty.
        arrowParams.leftMargin = DimensionsKt.dip(ui.getCtx(), 16);
        arrowView.setLayoutParams(arrowParams);
        this.mImgArrow = (ImageView) arrowView;
    }

    /**
     * Only the title and the listener change here; any hint text or hint visibility set earlier
     * stays as it was.
     */
    public final void setTitle(String title, Function0<Unit> onClick) {
        Intrinsics.checkParameterIsNotNull(onClick, "onClick");
        TextView titleView = this.mTvTitle;
        // These checks throw UninitializedPropertyAccessException only if the field is null, which
        // cannot happen once the constructor has run.
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
        }
        titleView.setText((CharSequence) title);
        this.setOnClickListener((OnClickListener) (new TitleClickListener(onClick)));
    }

    /**
     * The hint text is set but its visibility is not touched, so a hint hidden earlier by
     * setShowLogin or setShowNum stays hidden after this call.
     */
    public final void setTitleAndHint(String title, String hint, Function0<Unit> onClick) {
        Intrinsics.checkParameterIsNotNull(onClick, "onClick");
        TextView textView = this.mTvTitle;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
        }

        textView.setText((CharSequence) title);
        textView = this.mTvHint;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
        }

        textView.setText((CharSequence) hint);
        this.setOnClickListener((OnClickListener) (new HintClickListener(onClick)));
    }

    /**
     * With true, the hint shows the "need login" string resource and is made visible; with false,
     * the hint is cleared and hidden.
     */
    public final void setShowLogin(boolean logined) {
        if (logined) {
            TextView hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            Sdk25PropertiesKt.setTextResource(hintView, R.string.profile_need_login);
            hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            ViewExtensionsKt.show((View) hintView);
        } else {
            TextView hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            // The text is cleared before hiding, so that showing the hint again later cannot
            // reveal stale text.
            hintView.setText((CharSequence) "");
            hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            ViewExtensionsKt.makeInvisible((View) hintView);
        }

    }

    /**
     * A count of zero or more is shown as its decimal text, so 0 shows "0" and 12 shows "12". Any
     * negative value, such as -1, clears and hides the hint.
     */
    public final void setShowNum(int count) {
        if (count >= 0) {
            TextView hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            hintView.setText((CharSequence) String.valueOf(count));
            hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            ViewExtensionsKt.show((View) hintView);
        } else {
            TextView hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            hintView.setText((CharSequence) "");
            hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            ViewExtensionsKt.makeInvisible((View) hintView);
        }

    }

    /**
     * Only the empty string hides the hint. Any other value, including " " or "0", is shown
     * exactly as given, and a null count throws at the parameter check.
     */
    public final void setShowNum(String count) {
        Intrinsics.checkParameterIsNotNull(count, "count");
        TextView hintView;
        if ((((CharSequence) count).length() == 0)) {
            hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            hintView.setText((CharSequence) "");
            hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            ViewExtensionsKt.makeInvisible((View) hintView);
        } else {
            hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            hintView.setText((CharSequence) count);
            hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            ViewExtensionsKt.show((View) hintView);
        }

    }
}
