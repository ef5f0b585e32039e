/*
 * Builds a point-of-interest header: a white vertical layout holding a 56dp-tall horizontal row
 * (title, red subtitle, arrow icon) above a 1dp grey divider. The constructor creates every child
 * once and keeps references to the title, subtitle and arrow views. setTitle and setSubTitle later
 * fill in text and toggle visibility, using INVISIBLE so a hidden view keeps its space. Tapping
 * the subtitle routes to the URL from the latest setSubTitle call, using the context from
 * setContext if one was set and the view's own otherwise, then runs the supplied callback.
 */
package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko.internals.AnkoInternals;

import android.support.v4.content.ContextCompat;

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.ipeenapp.R;

public final class PoiHeaderView extends FrameLayout {
    /**
     * Optional routing context, null until setContext is called; while it stays null the subtitle
     * click handler falls back to getContext().
     */
    private Context context;
    /**
     * The constructor assigns these three child references, and the setters throw an
     * uninitialized-property error if one is ever null.
     */
    private TextView mTitleView;
    private TextView mSubTitleView;
    private ImageView mIvArrow;
    /**
     * The outer vertical layout, added below as this FrameLayout's content.
     */
    private LinearLayout container;

    public PoiHeaderView(Context context) {
        super(context);

        // Outer vertical LinearLayout made through Anko's view factory; the row and the divider
        // are added into it.
        View container = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(context, 0));

        _LinearLayout content = (_LinearLayout) container;

        ((View) content).setBackgroundColor(-1);
        // Row for title, subtitle and arrow; it lays them out horizontally, LinearLayout's default
        // orientation.
        View cell = new _LinearLayout(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext((ViewManager) content), 0));

        _LinearLayout cellPadding = (_LinearLayout) cell;

        // 16 is Gravity.CENTER_VERTICAL, so the children centre vertically in the row; the padding
        // is 24dp on the left and right only.
        cellPadding.setGravity(16);
        ((View) cellPadding).setPadding(DimensionsKt.dip(((View) cellPadding).getContext(), 24), 0,
                DimensionsKt.dip(((View) cellPadding).getContext(), 24), 0);


        View title = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext((ViewManager) cellPadding), 0));

        TextView text = (TextView) title;

        text.setTextColor(ContextCompat.getColor(context, R.color.black_3f));
        // The value is in sp, TextView's default unit.
        text.setTextSize(20.0F);
        text.setGravity(16);

        // Width 0 with weight 1 gives the title whatever row width the subtitle and arrow leave,
        // so a long title is squeezed instead of pushing them out.
        AnkoInternals.INSTANCE.addView((ViewManager) cellPadding, title);
        ((View) text).setLayoutParams(new LinearLayout.LayoutParams(0, CustomLayoutPropertiesKt.getMatchParent(), 1.0F));

        this.mTitleView = text;
        View subTitle = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext((ViewManager) cellPadding), 0));


        TextView text1 = (TextView) subTitle;

        text1.setTextColor(ContextCompat.getColor(context, R.color.grape_red));

        text1.setTextSize(14.0F);
        // Stays hidden until setSubTitle gives it non-empty text.
        text1.setVisibility(View.INVISIBLE);
        text1.setGravity(16);

        ((View) text1).setPadding(DimensionsKt.dip(((View) text1).getContext(), 4), 0,
                DimensionsKt.dip(((View) text1).getContext(), 4), 0);


        // Wrap-content width and full row height, with 4dp padding on both sides.
        AnkoInternals.INSTANCE.addView((ViewManager) cellPadding, subTitle);
        ((View) text1).setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(),
                CustomLayoutPropertiesKt.getMatchParent()));

        this.mSubTitleView = text1;

        View list = new ImageView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext((ViewManager) cellPadding), 0));

        android.widget.ImageView image = (android.widget.ImageView) list;

        image.setImageResource(R.drawable.icon_arrow_right_grape);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // setSubTitle shows and hides the arrow together with the subtitle.
        image.setVisibility(View.INVISIBLE);
        // Fixed 10dp by 12dp box; FIT_CENTER scales the icon to fit inside it.
        AnkoInternals.INSTANCE.addView((ViewManager) cellPadding, list);
        ((View) image).setLayoutParams(new LinearLayout.LayoutParams(DimensionsKt.dip(((View) cellPadding).getContext(), 10),
                DimensionsKt.dip(((View) cellPadding).getContext(), 12)));

        this.mIvArrow = image;
        // The row is full width and a fixed 56dp tall.
        AnkoInternals.INSTANCE.addView((ViewManager) content, cell);
        ((View) (LinearLayout) cell).setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(((View) content).getContext(), 56)));

        // Divider line below the header row
        View line = new View(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext((ViewManager) content), 0));

        line.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_eb));

        AnkoInternals.INSTANCE.addView((ViewManager) content, line);
        // 1dp tall and full width; it is added after the row, so it sits beneath it.
        line.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(((View) content).getContext(), 1)));

        AnkoInternals.INSTANCE.addView(context, container);

        this.container = (LinearLayout) container;

        // The vertical layout becomes this FrameLayout's child.
        addView(this.container);
    }


    /**
     * Stores a context that takes priority over the view's own when the subtitle is tapped; the
     * listener reads the field at click time, so it also affects listeners set earlier.
     */
    public final void setContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    /**
     * Static accessor that lets the anonymous click listener read the private context field.
     */
    public static final Context access$getContext$p(PoiHeaderView poiHeaderView) {
        return poiHeaderView.context;
    }


    /**
     * Sets the title text first, then picks its visibility from that text's length.
     */
    public final void setTitle(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");
        TextView mTitleView = this.mTitleView;

        if (mTitleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleView");
        } else {
            mTitleView.setText((CharSequence) str);
        }


        int textView1;

        // Empty text picks INVISIBLE and anything else VISIBLE; for example "Cafe" shows the
        // title. The choice is applied once below.
        if (((CharSequence) str).length() == 0) {
            mTitleView = this.mTitleView;
            if (mTitleView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleView");
            }

            textView1 = View.INVISIBLE;
        } else {
            mTitleView = this.mTitleView;
            if (mTitleView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleView");
            }
            textView1 = View.VISIBLE;
        }

        mTitleView.setVisibility(textView1);
    }


    // Bit 2 of the mask selects the default subtitle URL, bit 4 the default no-op action.
    public static void setSubTitle$default(PoiHeaderView poiHeaderView, String str, String subtTitleUrl, Function0 action, int mask, Object marker) {
        if ((mask & 2) != 0) {
            subtTitleUrl = "";
        }

        if ((mask & 4) != 0) {
            action = (Function0) NoOpAction.INSTANCE;
        }

        // str is always forwarded as given; only the URL and the action can be replaced by
        // defaults.
        poiHeaderView.setSubTitle(str, subtTitleUrl, action);
    }

    /**
     * Sets the subtitle text, shows or hides the subtitle and arrow together, and installs a new
     * click listener that captures this call's URL and action.
     */
    public final void setSubTitle(String str, String subtTitleUrl, Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(str, "str");
        Intrinsics.checkParameterIsNotNull(action, "action");
        TextView textView1 = this.mSubTitleView;
        if (textView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSubTitleView");
        } else {
            textView1.setText((CharSequence) str);
        }


        // Starts as VISIBLE and switches to INVISIBLE only for empty text; it is applied to the
        // arrow below so the arrow always matches the subtitle.
        int visibility = View.VISIBLE;
        ImageView arrow;

        // Empty text hides the subtitle and the arrow; for example "More" shows the red label with
        // its arrow.
        if (((CharSequence) str).length() == 0) {
            textView1 = this.mSubTitleView;
            if (textView1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSubTitleView");
            }


            visibility = View.INVISIBLE;
            textView1.setVisibility(View.INVISIBLE);
            arrow = this.mIvArrow;
            if (arrow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mIvArrow");
            }
        } else {
            textView1 = this.mSubTitleView;
            if (textView1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSubTitleView");
            }


            textView1.setVisibility(View.VISIBLE);
            arrow = this.mIvArrow;
            if (arrow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mIvArrow");
            }
        }


        arrow.setVisibility(visibility);
        textView1 = this.mSubTitleView;
        if (textView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSubTitleView");
        }

        // A listener is set on every call, even for empty text, and replaces the previous one, so
        // only the latest URL and action take effect.
        textView1.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Context storedContext;

                // Prefer the context set through setContext, else fall back to the view's own
                if (PoiHeaderView.access$getContext$p(PoiHeaderView.this) != null) {
                    storedContext = PoiHeaderView.access$getContext$p(PoiHeaderView.this);

                    if (storedContext != null) {
                        // Routes to the URL captured from this setSubTitle call using the stored
                        // context.
                        ZaltalinRouterKt.openUriString$default(storedContext, subtTitleUrl, 0, 0, 6, (Object) null);
                    }

                } else {
                    storedContext = PoiHeaderView.this.getContext();
                    // getContext() is asserted non-null before it is used for routing.
                    Intrinsics.checkExpressionValueIsNotNull(storedContext, "context");

                    ZaltalinRouterKt.openUriString$default(storedContext, subtTitleUrl, 0, 0, 6, (Object) null);
                }


                // The callback runs after the routing call in both branches; when no action is
                // given, NoOpAction runs and does nothing.
                action.invoke();
            }
        });
    }

}
