/*
 * Builds a news card as a vertical column of thumbnail, title, subtitle, source line, body excerpt
 * and bottom separator, once in the constructor, and keeps a field for each child. bind fills
 * those children from one ZaltalinDeepnewsItem and replaces the card's click listener, so the same
 * view can be rebound to another item. Tapping the card opens the item's URL through
 * ZaltalinRouterKt and then runs the caller's callback. setSepVisible changes only the separator
 * and does not depend on bind having run.
 */
package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinDeepnewsItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.ipeenapp.R;

public final class DeepNewsView extends FrameLayout{

    /**
     * Child views are kept in fields so bind and setSepVisible can update them without searching
     * the hierarchy.
     */
    private ImageView thumbView;

    private TextView titleView;

    private TextView subTitleView;

    private TextView sourceView;

    private TextView detailView;

    private View separatorView;

    private LinearLayout container;

    public DeepNewsView(Context context) {
        super(context);
        // Anko's vertical-layout factory supplies the column; children appear top to bottom in the
        // order they are added below, and all sizes are dp values converted with dip for the
        // current density.
        View view = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(context);
        android.widget.LinearLayout root = (android.widget.LinearLayout) view;
        view.setBackgroundColor(-1);
        // Top and bottom padding are set in two calls, and each call reads back the other three
        // sides, so only one side changes per call, giving 24 dp above and below.
        view.setPadding(view.getPaddingLeft(), org.jetbrains.anko.DimensionsKt.dip(view.getContext(), 24), view.getPaddingRight(), view.getPaddingBottom());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), org.jetbrains.anko.DimensionsKt.dip(view.getContext(), 24));

        ImageView imageView = new ImageView(root.getContext());
        imageView.setScaleType(ScaleType.CENTER_CROP);
        root.addView(imageView);
        // The thumbnail spans the full width at a fixed 200 dp height; CENTER_CROP fills that box
        // and trims whatever overflows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, org.jetbrains.anko.DimensionsKt.dip(view.getContext(), 200));
        params.topMargin = org.jetbrains.anko.DimensionsKt.dip(view.getContext(), 16);
        imageView.setLayoutParams(params);
        thumbView = imageView;

        TextView textView = new TextView(root.getContext());
        textView.setTextSize(20F);
        textView.setTextColor(-16777216);
        textView.setEllipsize(TruncateAt.END);
        root.addView(textView);
        params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = org.jetbrains.anko.DimensionsKt.dip(view.getContext(), 8);
        textView.setLayoutParams(params);
        titleView = textView;

        textView = new TextView(root.getContext());
        textView.setTextSize(16F);
        textView.setTextColor(ContextCompat.getColor(context, R.color.grape_red));
        textView.setEllipsize(TruncateAt.END);
        root.addView(textView);
        params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = org.jetbrains.anko.DimensionsKt.dip(view.getContext(), 8);
        textView.setLayoutParams(params);
        subTitleView = textView;

        textView = new TextView(root.getContext());
        // Only the source line is capped at one line, so a long author plus date ends in an
        // ellipsis instead of wrapping.
        textView.setMaxLines(1);
        textView.setTextSize(14F);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_7f));
        textView.setEllipsize(TruncateAt.END);
        root.addView(textView);
        params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = org.jetbrains.anko.DimensionsKt.dip(view.getContext(), 8);
        textView.setLayoutParams(params);
        sourceView = textView;

        textView = new TextView(root.getContext());
        textView.setTextSize(16F);
        // Adds no extra spacing and multiplies the line height by 1.3, which loosens the body
        // text.
        textView.setLineSpacing(1.0F, 1.3F);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_3f));
        root.addView(textView);
        params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = org.jetbrains.anko.DimensionsKt.dip(view.getContext(), 4);
        textView.setLayoutParams(params);
        detailView = textView;

        View separator = new View(root.getContext());
        separator.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_eb));
        root.addView(separator);
        // The separator is a 1 dp tall, full-width line placed 16 dp below the body text.
        params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, org.jetbrains.anko.DimensionsKt.dip(view.getContext(), 1));
        params.topMargin = org.jetbrains.anko.DimensionsKt.dip(view.getContext(), 16);
        separator.setLayoutParams(params);
        separatorView = separator;

        org.jetbrains.anko.internals.AnkoInternals.INSTANCE.addView(context, view);
        // The finished column becomes this FrameLayout's child and is also kept as container.
        container = (LinearLayout) view;
        addView(container);
    }

    /**
     * Every child is overwritten from data on each call, so a reused view keeps nothing from an
     * earlier item; data's getters are called directly, so data must be non-null.
     */
    public final void bind(ZaltalinDeepnewsItem data, Function0<Unit> action) {
        // Loads the thumbnail URL into thumbView, passing 2 dp converted for this view's context
        // together with fixed remaining arguments.
        ImageViewKt.loadImage(thumbView, data.getThumbUrl(), org.jetbrains.anko.DimensionsKt.dip(this.getContext(), 2), 0, 0, 0, 0, null, 0, 0, 508, null);
        titleView.setText(data.getTitle());
        subTitleView.setText(data.getSubTitle());
        // "author · date", leaving out whichever part is empty
        CharSequence sourceText = "";
        // Worked example: author A and date D give "A · D", an empty author gives "D", an empty
        // date gives "A", and both empty leave the empty string.
        if ( !TextUtils.isEmpty( data.getAuthor() )) {
            sourceText = data.getAuthor() + sourceText;
        }
        if ( !TextUtils.isEmpty( data.getPublishDate() ) ) {
            if ( !TextUtils.isEmpty(sourceText) ) {
                sourceText = sourceText + " · ";
            }
            sourceText = sourceText + data.getPublishDate();
        }
        sourceView.setText(sourceText);
        // The check runs after setText, so when both parts are missing, visibility 8 (View.GONE)
        // removes the row and its 8 dp top margin from the layout; any non-empty text makes it
        // visible again.
        if ( sourceView.getText().length() == 0 ) {
            sourceView.setVisibility(8);
        } else {
            sourceView.setVisibility(0);
        }

        // setText replaces the previous body and suffix, so rebinding never stacks a second
        // suffix.
        detailView.setText(data.getBody());
        SpannableString string = new SpannableString(" ...點擊閱讀");
        // The color covers the whole suffix, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text later
        // inserted at either edge uncolored.
        string.setSpan( new ForegroundColorSpan( Color.parseColor( "#7f7f7f") ),
                0,
                string.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        detailView.append(string);
        // Each bind installs a new listener that captures this call's data and action and replaces
        // any earlier listener.
        setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                Context context = DeepNewsView.this.getContext();
                // The item's URL is opened first, and action runs after the router call returns.
                ZaltalinRouterKt.openUriString$default(context, data.getUrl(), 0, 0, 6, null);
                action.invoke();
            }
        });
    }

    public final void setSepVisible(boolean visible) {
        // INVISIBLE keeps the separator's space in the layout
        if (visible) {
            separatorView.setVisibility(View.VISIBLE);
        } else if (!visible) {
            separatorView.setVisibility(View.INVISIBLE);
        }
    }
}
