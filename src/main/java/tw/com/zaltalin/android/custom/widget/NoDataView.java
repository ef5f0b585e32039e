/*
 * Builds an empty-state panel in code with Anko view factories instead of inflating XML. The panel
 * is a horizontally centred vertical column: an image on a white circle, a title, a subtitle, and
 * a command button inside a card. The constructor creates and stores each child view, and
 * setContent later fills them, hiding parts whose text is empty and connecting the button to a
 * callback. setContent$default follows Kotlin's default-argument convention, where each bit of the
 * mask substitutes one default value.
 */
package tw.com.zaltalin.android.custom.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.C$$Anko$Factories$CustomViews;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25ViewGroup;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko.internals.AnkoInternals;

import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.ipeenapp.R;

/**
 * 判斷元件是否顯示，直接使用 show & hide
 */
public final class NoDataView extends FrameLayout {
    /**
     * The constructor assigns every view field below, and setContent reads them. The null checks
     * in setContent therefore throw only if it runs before construction has finished.
     */
    private ImageView nullImageView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView commandView;
    private CardView cardView;
    private LinearLayout container;

    public NoDataView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View root = (View) C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(context, 0));
        _LinearLayout rootLayout = (_LinearLayout) root;
        // 1 is Gravity.CENTER_HORIZONTAL, which centres each child in the column.
        rootLayout.setGravity(1);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent()));
        ViewManager rootManager = (ViewManager) rootLayout;
        // An inner LinearLayout wraps the image so that it can carry the round white background
        // without changing the image itself.
        View imageFrame = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getLINEAR_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootManager), 0));
        _LinearLayout imageLayout = (_LinearLayout) imageFrame;
        imageLayout.setGravity(1);
        ViewManager imageManager = (ViewManager) imageLayout;
        ImageView imageView = (ImageView) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(imageManager), 0));
        Context imageContext = imageView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(imageContext, "getContext()");
        imageView.setImageDrawable(imageContext.getResources().getDrawable(R.drawable.list_null));
        // Each child is added to its parent first, and its layout params are set only after that,
        // throughout this constructor.
        AnkoInternals.INSTANCE.addView(imageManager, imageView);
        // This makes a 164 dp square, which the corner radius below relies on.
        int imageWidth = DimensionsKt.dip(imageLayout.getContext(), 164);
        int imageHeight = DimensionsKt.dip(imageLayout.getContext(), 164);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        this.nullImageView = imageView;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        // 82 dp is half of 164 dp. Because the wrapping frame has no padding and is exactly 164 dp
        // square, the white background is drawn as a circle behind the image.
        gradientDrawable.setCornerRadius(DimensionsKt.dip(context, 82));
        imageLayout.setBackground(gradientDrawable);
        AnkoInternals.INSTANCE.addView(rootManager, imageFrame);
        LinearLayout.LayoutParams imageFrameParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        // The image sits 56 dp below the top of the panel, with 24 dp of space before the title.
        imageFrameParams.topMargin = DimensionsKt.dip(rootLayout.getContext(), 56);
        imageFrameParams.bottomMargin = DimensionsKt.dip(rootLayout.getContext(), 24);
        imageFrame.setLayoutParams(imageFrameParams);

        TextView title = (TextView) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootManager), 0));
        // 17 is Gravity.CENTER, which centres the text within the full-width view.
        title.setGravity(17);
        Sdk25PropertiesKt.setTextColor(title, ContextCompat.getColor(context, R.color.black_3f));
        title.setTextSize(20.0f);
        AnkoInternals.INSTANCE.addView(rootManager, title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent());
        titleParams.bottomMargin = DimensionsKt.dip(rootLayout.getContext(), 8);
        title.setLayoutParams(titleParams);
        this.titleView = title;

        TextView subTitle = (TextView) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootManager), 0));
        subTitle.setGravity(17);
        Sdk25PropertiesKt.setTextColor(subTitle, ContextCompat.getColor(context, R.color.black_7f));
        subTitle.setTextSize(16.0f);
        AnkoInternals.INSTANCE.addView(rootManager, subTitle);
        LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent());
        // The 40 dp gap sets the subtitle apart from the button card below it.
        subTitleParams.bottomMargin = DimensionsKt.dip(rootLayout.getContext(), 40);
        subTitle.setLayoutParams(subTitleParams);
        this.subTitleView = subTitle;

        // The card is built with its constructor rather than a factory, but it uses the same
        // wrapped parent context as its siblings.
        CardView card = new CardView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootManager), 0));
        card.setCardElevation(DimensionsKt.dip(card.getContext(), 1));
        card.setRadius(DimensionsKt.dip(card.getContext(), 4));
        ViewManager cardManager = (ViewManager) card;
        TextView command = (TextView) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(cardManager), 0));
        // -1 is opaque white, so the command shows white text on the grape_red fill.
        Sdk25PropertiesKt.setTextColor(command, -1);
        command.setTextSize(16.0f);
        // typed as View so the background colour is set, not the text colour
        View commandButton = command;
        Sdk25PropertiesKt.setBackgroundColor(commandButton, ContextCompat.getColor(context, R.color.grape_red));
        // Padding of 14 dp top and bottom and 60 dp left and right sets the button's size around
        // its text, because the card wraps its content.
        CustomViewPropertiesKt.setTopPadding(commandButton, DimensionsKt.dip(commandButton.getContext(), 14));
        CustomViewPropertiesKt.setBottomPadding(commandButton, DimensionsKt.dip(commandButton.getContext(), 14));
        CustomViewPropertiesKt.setLeftPadding(commandButton, DimensionsKt.dip(commandButton.getContext(), 60));
        CustomViewPropertiesKt.setRightPadding(commandButton, DimensionsKt.dip(commandButton.getContext(), 60));
        // The command view is the card's only child, and the card goes into the root column as its
        // last child.
        AnkoInternals.INSTANCE.addView(cardManager, command);
        this.commandView = command;
        AnkoInternals.INSTANCE.addView(rootManager, card);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        cardParams.bottomMargin = DimensionsKt.dip(rootLayout.getContext(), 24);
        card.setLayoutParams(cardParams);
        this.cardView = card;

        AnkoInternals.INSTANCE.addView(context, root);
        LinearLayout linearLayout = (LinearLayout) root;
        this.container = linearLayout;
        // The assembled column becomes this frame's only child, filling its width and wrapping its
        // height.
        addView((View) linearLayout);
    }

    // Drops the attribute set when bit 2 of the mask is set.
    public NoDataView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet);
    }

    // Replaces every argument whose bit is set in the mask with its default value.
    public static void setContent$default(NoDataView view, String title, String subTitle, int imageRes, String command,
            Function0 func, int mask, Object marker) {
        // For example, mask 0x18 sets bits 8 and 0x10, so command becomes "" and func becomes
        // NoOpAction. setContent then hides the card, and the no-op callback is never attached.
        view.setContent((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : subTitle,
                (mask & 4) != 0 ? R.drawable.list_null : imageRes, (mask & 8) != 0 ? "" : command,
                (mask & 0x10) != 0 ? (Function0) NoOpAction.INSTANCE : func);
    }

    /**
     * None of the strings or the callback may be null; the Intrinsics checks throw if one is.
     * imageRes must be a valid drawable id, because Resources.getDrawable throws for an unknown
     * one.
     */
    public final void setContent(String title, String subTitle, int imageRes, String command, Function0<Unit> func) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(subTitle, "subTitle");
        Intrinsics.checkParameterIsNotNull(command, "command");
        Intrinsics.checkParameterIsNotNull(func, "func");
        ImageView imageView = this.nullImageView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvNull");
        }
        View view = this;
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
        // The image is replaced on every call, including calls that use the default list_null
        // drawable.
        imageView.setImageDrawable(context.getResources().getDrawable(imageRes));
        if (TextUtils.isEmpty(title)) {
            TextView textView = this.titleView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
            }
            // 8 is View.GONE. An empty title takes no space, and the LinearLayout also ignores its
            // 8 dp bottom margin.
            textView.setVisibility(8);
        } else {
            TextView textView2 = this.titleView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
            }
            // 0 is View.VISIBLE. The title is shown again explicitly, because an earlier call with
            // an empty title may have hidden it.
            textView2.setVisibility(0);
            TextView textView3 = this.titleView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
            }
            textView3.setText((CharSequence) title);
        }
        if (TextUtils.isEmpty(subTitle)) {
            TextView textView4 = this.subTitleView;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
            }
            // This applies the same GONE rule to the subtitle, so its 40 dp margin disappears as
            // well.
            textView4.setVisibility(8);
        } else {
            TextView textView5 = this.subTitleView;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
            }
            textView5.setVisibility(0);
            TextView textView6 = this.subTitleView;
            if (textView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
            }
            textView6.setText((CharSequence) subTitle);
        }
        if (TextUtils.isEmpty(command)) {
            CardView cardView = this.cardView;
            if (cardView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCardView");
            }
            ViewExtensionsKt.hide(cardView);
            // This early return leaves the command view's text and click listener as an earlier
            // call set them; only the card's state changes.
            return;
        }
        CardView cardView2 = this.cardView;
        if (cardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCardView");
        }
        ViewExtensionsKt.show(cardView2);
        TextView textView7 = this.commandView;
        if (textView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvCommand");
        }
        textView7.setText((CharSequence) command);
        TextView textView8 = this.commandView;
        if (textView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvCommand");
        }
        // A new listener replaces any earlier one on each call, so only the latest func runs on a
        // click.
        textView8.setOnClickListener(new CommandClickListener(func));
    }
}
