/*
 * Supplies a loading view: it inflates the view from a LayoutInflater and exposes its ImageView
 * and AnimationDrawable.
 */
package com.sankuai.meituan.android.knb.listener;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public interface LoadingViewProvider {
    AnimationDrawable getAnimation();

    View createView(LayoutInflater inflater);

    ImageView getImageView();
}
