/*
 * Shows one tappable row of opening-time information: a remote icon, a single-line detail text and
 * a fixed right arrow. The constructor builds the row once and keeps the icon and text views in
 * fields. bind fills them from a ZaltalinPoiDetailOpenTime and sets a click listener that opens
 * the item's detail URL through ZaltalinRouterKt before running the caller's callback. Calling
 * bind again replaces both the content and the listener.
 */
package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailOpenTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.ipeenapp.R;

public final class OpenTimeView extends FrameLayout{

    private ImageView iconImageView;

    private TextView timeView;

    private LinearLayout container;

    public OpenTimeView(Context context) {
        super(context);

        // horizontal row: icon, opening time text, arrow
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(-1);
        // The row has a fixed 56 dp height at full width, and the 24 dp side padding with vertical
        // centering keeps the three children aligned inside it.
        root.setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, org.jetbrains.anko.DimensionsKt.dip(root.getContext(), 56)));
        root.setPadding(org.jetbrains.anko.DimensionsKt.dip(root.getContext(), 24), 0, org.jetbrains.anko.DimensionsKt.dip(root.getContext(), 24), 0);
        root.setGravity(Gravity.CENTER_VERTICAL);

        ImageView imgView = new ImageView(root.getContext());
        imgView.setScaleType(ScaleType.FIT_CENTER);
        root.addView(imgView);
        // The icon gets a 24 by 24 dp box, and FIT_CENTER scales the image to fit without
        // cropping.
        imgView.setLayoutParams(new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip(root.getContext(), 24), org.jetbrains.anko.DimensionsKt.dip(root.getContext(), 24)));
        this.iconImageView = imgView;

        TextView textView = new TextView(root.getContext());
        // 8 dp on each side keeps the text clear of the icon and the arrow.
        textView.setPadding(org.jetbrains.anko.DimensionsKt.dip(textView.getContext(), 8),
                0,
                org.jetbrains.anko.DimensionsKt.dip(textView.getContext(), 8),
                0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(-16777216);
        textView.setMaxLines(1);
        textView.setEllipsize(TruncateAt.END);
        root.addView(textView);
        // Zero width with weight 1 gives the text all width left after the icon and the 16 dp
        // arrow, so long text ellipsizes instead of pushing the arrow off the row.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        this.timeView = textView;

        ImageView imageView = new ImageView(root.getContext());
        imageView.setImageResource(R.drawable.arrow_right);
        imageView.setScaleType(ScaleType.FIT_CENTER);
        root.addView(imageView);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip(root.getContext(), 16), org.jetbrains.anko.DimensionsKt.dip(root.getContext(), 24)));

        org.jetbrains.anko.internals.AnkoInternals.INSTANCE.addView(context, root);
        this.container = root;
        addView(this.container);
    }

    /**
     * Text and icon are set right away; the detail URL and func are read only on a tap, from the
     * values this call captured.
     */
    public final void bind(ZaltalinPoiDetailOpenTime data, Function0<Unit> func) {
        timeView.setText(data.getDetail());
        ImageViewKt.loadImage(iconImageView, data.getIconUrl(), 0, 0, 0, 0, 0, null, 0, 0, 510, null);
        setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                Context context = OpenTimeView.this.getContext();
                // The detail URL is opened first, and func runs after the router call returns.
                ZaltalinRouterKt.openUriString$default(context, data.getDetailUrl(), 0, 0, 6, null);
                func.invoke();
            }
        });
    }
}
