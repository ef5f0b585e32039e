package com.meituan.android.mrn.component.cardview;

import android.content.Context;
import android.support.v7.widget.CardView;

import com.facebook.react.uimanager.n;

public class RnCardView extends CardView {
    public RnCardView(Context context) {
        super(context);
    }

    public void setRnBackgroundColor(int color) {
        setCardBackgroundColor(color);
    }

    /**
     * Elevation values go through n.a before being set, while the corner radius is passed to
     * setRadius as given.
     */
    public void setRnCornerRadius(float radius) {
        setRadius(radius);
    }

    public void setRnElevation(float elevation) {
        setCardElevation(n.a(elevation));
    }

    public void setRnMaxElevation(float maxElevation) {
        setMaxCardElevation(n.a(maxElevation));
    }
}
