package tw.com.zaltalin.android.business.profile.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import org.a.a.c_2;
import org.a.a.g_2;
import org.a.a.l;
import org.a.a.y;

import tw.com.zaltalin.ipeenapp.R;

public final class LabelLayout extends y {
    // A horizontal line with a centered label on top of it, flanked by a dot on each side.
    public LabelLayout(Context ctx) {
        super(ctx);
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        LabelLayout labelLayout = this;
        View labelLayout2 = labelLayout;
        l.a(labelLayout2, android.support.v4.content.ContextCompat.getColor(labelLayout.getContext(), R.color.gray_f5));
        ViewManager _LabelLayout = labelLayout;
        Context context = org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(_LabelLayout), 0);
        View lineView = (View) org.a.a.b_2.a_5.a().a(context);
        l.a(lineView, android.support.v4.content.ContextCompat.getColor(lineView.getContext(), R.color.gray_be));
        lineView.setAlpha(0.42f);
        // The line is added before the label container, so the container is drawn over it where
        // they overlap.
        org.a.a.c.a_2.a.a(_LabelLayout, lineView);
        View view = lineView;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(g_2.a(), org.a.a.j.a(labelLayout2.getContext(), 2));
        // Rule 15 is RelativeLayout.CENTER_VERTICAL; the line stays centered in height, inset 24
        // on each side.
        layoutParams.addRule(15);
        layoutParams.leftMargin = org.a.a.j.a(labelLayout2.getContext(), 24);
        layoutParams.rightMargin = org.a.a.j.a(labelLayout2.getContext(), 24);
        view.setLayoutParams(layoutParams);
        context = org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(_LabelLayout), 0);
        FrameLayout container = (FrameLayout) c_2.a_5.a().a(context);
        ViewManager _FrameLayout = container;
        context = org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(_FrameLayout), 0);
        TextView textView = (TextView) org.a.a.b_2.a_5.i().a(context);
        textView.setTextSize(16.0f);
        l.a(textView, android.support.v4.content.ContextCompat.getColor(textView.getContext(), R.color.black_7f));
        // Uses the same gray_f5 resource as the layout itself.
        l.a((View) textView, android.support.v4.content.ContextCompat.getColor(textView.getContext(), R.color.gray_f5));
        TextView textView2 = textView;
        org.a.a.c.a_2.a.a(_FrameLayout, textView2);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(g_2.b(), g_2.b());
        // Gravity 17 is Gravity.CENTER, placing the label in the middle of its container.
        layoutParams2.gravity = 17;
        textView2.setLayoutParams(layoutParams2);
        mTextView = textView2;
        TextView textView3 = mTextView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextView");
        }
        // Padding is 13 on each side horizontally and none vertically; the dots added next sit at
        // the container's edges.
        textView3.setPadding(
                org.a.a.j.a(container.getContext(), 13), 0,
                org.a.a.j.a(container.getContext(), 13), 0);
        context = org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(_FrameLayout), 0);
        // Dots are added after the label, so they are drawn above it if they overlap.
        DotView dotView = (DotView) new DotView(context);
        DotView dotView2 = (DotView) dotView;
        dotView2.setColor(android.support.v4.content.ContextCompat.getColor(dotView2.getContext(), R.color.gray_be));
        org.a.a.c.a_2.a.a(_FrameLayout, dotView);
        DotView view3 = dotView2;
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
                org.a.a.j.a(container.getContext(), 6),
                org.a.a.j.a(container.getContext(), 6));
        // Gravity 16 is CENTER_VERTICAL with no horizontal bit, so this dot sits at the left edge.
        layoutParams3.gravity = 16;
        view3.setLayoutParams(layoutParams3);
        context = org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(_FrameLayout), 0);
        DotView dotView3 = (DotView) new DotView(context);
        DotView dotView4 = (DotView) dotView3;
        dotView4.setColor(android.support.v4.content.ContextCompat.getColor(dotView4.getContext(), R.color.gray_be));
        org.a.a.c.a_2.a.a(_FrameLayout, dotView3);
        DotView view4 = dotView4;
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(
                org.a.a.j.a(container.getContext(), 6),
                org.a.a.j.a(container.getContext(), 6));
        // Gravity 21 is CENTER_VERTICAL | RIGHT, placing the second dot at the right edge.
        layoutParams4.gravity = 21;
        view4.setLayoutParams(layoutParams4);
        org.a.a.c.a_2.a.a(_LabelLayout, (View) container);
        FrameLayout frameLayout = container;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(g_2.b(),
                g_2.b());
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the label and dots sit over the middle of
        // the line.
        lp.addRule(13);
        frameLayout.setLayoutParams(lp);
    }

    /**
     * mTextView is assigned only in the constructor, so it is set on any constructed instance.
     */
    public final void setText(String str) {
        Intrinsics.checkParameterIsNotNull(str, "text");
        TextView textView = mTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextView");
        }
        textView.setText(str);
    }

    private TextView mTextView;
}
