/*
 * Builds a centered vertical tile in code when it is constructed: an 80dp square image sits above
 * a bold 12sp label with a 4dp gap between them. setData fills the image and the label from a
 * profile icon value object. It also makes the whole tile route to that object's URL when tapped.
 * Until setData has run, the tile is empty and a tap does nothing.
 */
package tw.com.zaltalin.android.business.profile.card;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinProfileIconVO;

import kotlin.jvm.internal.Intrinsics;


import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;

public final class ProfileIconView extends org.jetbrains.anko._LinearLayout {
    private ImageView mImgIcon;
    private TextView mTvLabel;

    public ProfileIconView(Context context) {
        super(context);
        // Orientation 1 is LinearLayout.VERTICAL and gravity 17 is Gravity.CENTER, so the image
        // and the label stack and center inside the tile.
        this.setOrientation(1);
        this.setGravity(17);
        // The image view is added to this layout before its params are set; the later
        // setLayoutParams call replaces the default params with the 80dp square.
        View iconView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0));
        AnkoInternals.INSTANCE.addView(this, iconView);
        // dip turns density-independent units into pixels for the current screen; for example,
        // 80dp on a screen with density 2.0 gives 160px for each side.
        int iconWidth = DimensionsKt.dip(getContext(), 80);
        int iconHeight = DimensionsKt.dip(getContext(), 80);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
        this.mImgIcon = (ImageView) iconView;

        View labelView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0));
        TextView label = (TextView) labelView;
        CustomViewPropertiesKt.setTextColorResource(label, R.color.black_3f);
        label.setTextSize(12.0F);
        label.setGravity(17);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        AnkoInternals.INSTANCE.addView(this, labelView);
        // The label wraps its text, so a long label widens only itself; its text is centered by
        // the gravity of 17 set above.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        labelParams.topMargin = DimensionsKt.dip(getContext(), 4);
        labelView.setLayoutParams(labelParams);
        this.mTvLabel = (TextView) labelView;
    }

    /**
     * Each call replaces the image, the label text and the click listener, so a tap always routes
     * with the most recently bound data.
     */
    public final void setData(final ZaltalinProfileIconVO data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        ImageViewKt.loadImage(this.mImgIcon, data.getIconPhoto(), 0, 0, 0, 0, 0, null, 0, 0, 510, (Object) null);
        // If the icon text is null, the label shows nothing, because TextView treats null text as
        // empty.
        this.mTvLabel.setText((CharSequence) data.getIconText());
        this.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The context is read again at click time from this view rather than kept from
                // construction, and the router is given that context together with the icon URL.
                Context iconContext = ProfileIconView.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(iconContext, "context");
                ZaltalinRouterKt.openUriString$default(iconContext, data.getIconUrl(), 0, 0, 6, (Object) null);
            }
        });
    }
}
