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

import org.a.a.l;
import org.a.a.w;

import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.ipeenapp.R;

/**
 * One profile menu row: a bold title filling the free width, an optional hint on the right, and a
 * trailing arrow. The whole row is the click target.
 */
public final class ProfileItemView extends w {
    private TextView mTvTitle;
    private TextView mTvHint;
    private ImageView mImgArrow;

    public ProfileItemView(Context context) {
        super(context);
        org.a.a.d_2 ui = org.a.a.d_2.a.a((ViewGroup) this);
        l.b(this, R.drawable.slc_white_grayfa);
        org.a.a.h.g(this, org.a.a.j.a(ui.a(), 16));
        org.a.a.h.b(this, org.a.a.j.a(ui.a(), 24));
        org.a.a.h.d(this, org.a.a.j.a(ui.a(), 22));
        // Gravity 16 is CENTER_VERTICAL for the row's children.
        this.setGravity(16);
        ViewManager manager = (ViewManager) ui;

        View titleView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0));
        TextView title = (TextView) titleView;
        title.setTextSize(16.0F);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        org.a.a.h.a(title, R.color.black_3f);
        title.setGravity(16);
        org.a.a.c.a_2.a.a(manager, titleView);
        int titleHeight = org.a.a.j.a(ui.a(), 24);
        // Width 0 with weight 1 lets the title take all the space the hint and arrow leave,
        // pinning them to the right end.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, titleHeight);
        titleParams.weight = 1.0F;
        titleView.setLayoutParams(titleParams);
        this.mTvTitle = (TextView) titleView;

        View hintView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0));
        TextView hint = (TextView) hintView;
        hint.setTextSize(16.0F);
        org.a.a.h.a(hint, R.color.black_7f);
        hint.setGravity(16);
        org.a.a.c.a_2.a.a(manager, hintView);
        int hintWidth = org.a.a.g_2.b();
        int hintHeight = org.a.a.j.a(ui.a(), 24);
        hintView.setLayoutParams(new LinearLayout.LayoutParams(hintWidth, hintHeight));
        this.mTvHint = (TextView) hintView;

        View arrowView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0));
        ImageView arrow = (ImageView) arrowView;
        l.a(arrow, R.drawable.arrow_right);
        org.a.a.c.a_2.a.a(manager, arrowView);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b());
        arrowParams.leftMargin = org.a.a.j.a(ui.a(), 16);
        arrowView.setLayoutParams(arrowParams);
        this.mImgArrow = (ImageView) arrowView;
    }

    /**
     * Sets only the title; the hint keeps whatever it last showed. The title may be null but the
     * callback may not. Each call replaces the row's click listener.
     */
    public final void setTitle(String title, Function0<Unit> onClick) {
        Intrinsics.checkParameterIsNotNull(onClick, "onClick");
        TextView titleView = this.mTvTitle;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
        }
        titleView.setText((CharSequence) title);
        this.setOnClickListener((OnClickListener) (new TitleClickListener(onClick)));
    }

    /**
     * Sets the title and hint together and replaces the row's click listener.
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
     * True shows the need-login string in the hint; false clears the hint text and hides it.
     */
    public final void setShowLogin(boolean logined) {
        if (logined) {
            TextView hintView = this.mTvHint;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvHint");
            }

            l.e(hintView, R.string.profile_need_login);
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
     * Zero counts as a value: 0 shows "0", while only a negative count such as -1 clears and hides
     * the hint.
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
     * String form: only the empty string hides the hint, so "0" is shown as is. Null is rejected.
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
