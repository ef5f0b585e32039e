package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailOpenTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.a.a.w;

import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Tappable opening-time row. bind fills it and sets where a tap leads.
 */
public final class OpenTimeView extends FrameLayout{

    private ImageView iconImageView;

    private TextView timeView;

    private LinearLayout container;

    public OpenTimeView(Context context) {
        super(context);

        // horizontal row: icon, opening time text, arrow
        View view = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(context, 0));
        w root = (w) view;
        // -1 is 0xFFFFFFFF as an Android color int, which is opaque white.
        org.a.a.l.a(view, -1);
        root.setLayoutParams(new FrameLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.j.a(view.getContext(), 56)));
        root.setPadding(org.a.a.j.a(view.getContext(), 24), 0, org.a.a.j.a(view.getContext(), 24), 0);
        root.setGravity(Gravity.CENTER_VERTICAL);
        ViewManager manager = root;

        ImageView imgView = (ImageView) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0));
        imgView.setScaleType(ScaleType.FIT_CENTER);
        org.a.a.c.a_2.a.a(manager, imgView);
        imgView.setLayoutParams(new LinearLayout.LayoutParams(org.a.a.j.a(view.getContext(), 24), org.a.a.j.a(view.getContext(), 24)));
        this.iconImageView = imgView;

        TextView textView = (TextView) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0));
        textView.setPadding(org.a.a.j.a(textView.getContext(), 8),
                0,
                org.a.a.j.a(textView.getContext(), 8),
                0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // -16777216 is 0xFF000000 as an Android color int, which is opaque black.
        org.a.a.l.a(textView, -16777216);
        org.a.a.l.d(textView, 1);
        textView.setEllipsize(TruncateAt.END);
        org.a.a.c.a_2.a.a(manager, textView);
        // Zero width with weight 1 gives the text all the space left between the 24-unit icon and
        // the 16-unit arrow. A long time string is then cut at its end instead of pushing the
        // arrow out.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, org.a.a.g_2.b(), 1.0F));
        this.timeView = textView;

        ImageView imageView = (ImageView) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0));
        imageView.setImageResource(R.drawable.arrow_right);
        imageView.setScaleType(ScaleType.FIT_CENTER);
        org.a.a.c.a_2.a.a(manager, imageView);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(org.a.a.j.a(view.getContext(), 16), org.a.a.j.a(view.getContext(), 24)));

        org.a.a.c.a_2.a.a(context, view);
        this.container = (LinearLayout) view;
        addView(this.container);
    }

    /**
     * Each call replaces the text, the icon and the click listener, so rebinding never stacks
     * listeners.
     */
    public final void bind(ZaltalinPoiDetailOpenTime data, Function0<Unit> func) {
        timeView.setText(data.getDetail());
        ImageViewKt.loadImage(iconImageView, data.getIconUrl(), 0, 0, 0, 0, 0, null, 0, 0, 510, null);
        setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                Context context = OpenTimeView.this.getContext();
                // The route is opened before func runs, so func only sees taps that already
                // started navigation.
                ZaltalinRouterKt.openUriString_fixd(context, data.getDetailUrl(), 0, 0, 6, null);
                func.invoke();
            }
        });
    }
}
