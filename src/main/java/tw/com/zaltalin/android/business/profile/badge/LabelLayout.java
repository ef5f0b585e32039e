/*
 * Builds, in the constructor, a gray strip holding a thin faded line across its width and a
 * centered label framed by two small dots; setText later changes only that label. The constructor
 * adds the line first and the label's FrameLayout second, so the frame draws over the line. The
 * label's background matches the strip, so the line looks cut where the text sits. The label
 * TextView is kept in mTextView, which setText needs.
 */
package tw.com.zaltalin.android.business.profile.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;


import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25ViewGroup;

public final class LabelLayout extends org.jetbrains.anko._RelativeLayout {
    // A horizontal line with a centered label on top of it, flanked by a dot on each side.
    public LabelLayout(Context ctx) {
        super(ctx);
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        LabelLayout labelLayout = this;
        View labelLayout2 = labelLayout;
        // gray_f5 is also given to the label's background below; the two must stay the same color
        // for the line to look cut around the text.
        Sdk25PropertiesKt.setBackgroundColor(labelLayout2, android.support.v4.content.ContextCompat.getColor(labelLayout.getContext(), R.color.gray_f5));
        ViewManager _LabelLayout = labelLayout;
        Context context = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(_LabelLayout), 0);
        // The line is the strip's first child, so every later child draws on top of it.
        View lineView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getVIEW().invoke(context);
        Sdk25PropertiesKt.setBackgroundColor(lineView, android.support.v4.content.ContextCompat.getColor(lineView.getContext(), R.color.gray_be));
        lineView.setAlpha(0.42f);
        AnkoInternals.INSTANCE.addView(_LabelLayout, lineView);
        View view = lineView;
        // Full width and 2dip tall; rule 15 is RelativeLayout.CENTER_VERTICAL, and the 24dip
        // margins stop the line short of both edges.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(labelLayout2.getContext(), 2));
        layoutParams.addRule(15);
        layoutParams.leftMargin = DimensionsKt.dip(labelLayout2.getContext(), 24);
        layoutParams.rightMargin = DimensionsKt.dip(labelLayout2.getContext(), 24);
        view.setLayoutParams(layoutParams);
        context = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(_LabelLayout), 0);
        // The frame wraps the label and both dots so they are positioned as one group.
        FrameLayout container = (FrameLayout) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getFRAME_LAYOUT().invoke(context);
        ViewManager _FrameLayout = container;
        context = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(_FrameLayout), 0);
        TextView textView = (TextView) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(context);
        textView.setTextSize(16.0f);
        Sdk25PropertiesKt.setTextColor(textView, android.support.v4.content.ContextCompat.getColor(textView.getContext(), R.color.black_7f));
        // Opaque and the same color as the strip, so the text box hides the part of the line
        // beneath it.
        Sdk25PropertiesKt.setBackgroundColor((View) textView, android.support.v4.content.ContextCompat.getColor(textView.getContext(), R.color.gray_f5));
        TextView textView2 = textView;
        AnkoInternals.INSTANCE.addView(_FrameLayout, textView2);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        // Gravity 17 is CENTER, placing the text in the middle of the frame.
        layoutParams2.gravity = 17;
        textView2.setLayoutParams(layoutParams2);
        mTextView = textView2;
        TextView textView3 = mTextView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextView");
        }
        // The 13dip side padding widens the frame past the text, leaving room at each end for a
        // 6dip dot without touching the letters.
        textView3.setPadding(
                DimensionsKt.dip(container.getContext(), 13), 0,
                DimensionsKt.dip(container.getContext(), 13), 0);
        context = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(_FrameLayout), 0);
        DotView dotView = new DotView(context);
        DotView dotView2 = (DotView) dotView;
        dotView2.setColor(android.support.v4.content.ContextCompat.getColor(dotView2.getContext(), R.color.gray_be));
        AnkoInternals.INSTANCE.addView(_FrameLayout, dotView);
        DotView view3 = dotView2;
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
                DimensionsKt.dip(container.getContext(), 6),
                DimensionsKt.dip(container.getContext(), 6));
        // Gravity 16 is CENTER_VERTICAL with no horizontal flag, so this dot sits at the frame's
        // left edge, inside the padding.
        layoutParams3.gravity = 16;
        view3.setLayoutParams(layoutParams3);
        context = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(_FrameLayout), 0);
        DotView dotView3 = new DotView(context);
        DotView dotView4 = (DotView) dotView3;
        dotView4.setColor(android.support.v4.content.ContextCompat.getColor(dotView4.getContext(), R.color.gray_be));
        AnkoInternals.INSTANCE.addView(_FrameLayout, dotView3);
        DotView view4 = dotView4;
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(
                DimensionsKt.dip(container.getContext(), 6),
                DimensionsKt.dip(container.getContext(), 6));
        // Gravity 21 is CENTER_VERTICAL plus RIGHT (16 | 5), placing this dot at the frame's right
        // edge, mirroring the first.
        layoutParams4.gravity = 21;
        view4.setLayoutParams(layoutParams4);
        AnkoInternals.INSTANCE.addView(_LabelLayout, (View) container);
        FrameLayout frameLayout = container;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(),
                CustomLayoutPropertiesKt.getWrapContent());
        // Rule 13 is CENTER_IN_PARENT, so the label group sits over the middle of the line both
        // horizontally and vertically.
        lp.addRule(13);
        frameLayout.setLayoutParams(lp);
    }

    /**
     * Replaces only the label text; the line and dots stay as built. The constructor always sets
     * mTextView before returning, so the uninitialized check cannot fire for a constructed
     * instance.
     */
    public final void setText(String str) {
        Intrinsics.checkParameterIsNotNull(str, "text");
        TextView textView = mTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextView");
        }
        textView.setText(str);
    }

    /**
     * Set once in the constructor and read by setText.
     */
    private TextView mTextView;
}
