package com.meituan.android.mrn.component.cardview;

import android.content.Context;
import android.support.v7.widget.CardView;

import com.facebook.react.uimanager.PixelUtil;

public class RnCardView extends CardView {
    public RnCardView(Context context) {
        super(context);
    }

    public void setRnBackgroundColor(int color) {
        setCardBackgroundColor(color);
    }

    /**
     * Elevation values go through PixelUtil.toPixelFromDIP before being set, while the corner radius is passed to
     * setRadius as given.
     */
    public void setRnCornerRadius(float radius) {
        setRadius(radius);
    }

    public void setRnElevation(float elevation) {
        setCardElevation(PixelUtil.toPixelFromDIP(elevation));
    }

    public void setRnMaxElevation(float maxElevation) {
        setMaxCardElevation(PixelUtil.toPixelFromDIP(maxElevation));
    }
}
