/*
 * Title content that also acts as a TitleBarWidget container. It offers close handling, a share
 * image, a visibility check and an ImageProvider that looks up bitmaps by icon name, with an
 * optional fallback.
 */
package com.dianping.titans.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.dianping.titans.widget.TitleBarWidget;

/**
 * TitleContent内容提供者
 */
public interface TitleContentV2 extends TitleBarWidget.WidgetContainer {

    interface ImageProvider {
        Bitmap getBitmap(String iconName);
        Bitmap getBitmap(String iconName, Bitmap defValue);
    }

    void setCloseListener(View.OnClickListener listener);
    void setCloseAction(Runnable runnable);

    boolean setShareImage(Bitmap bitmap);

    ImageProvider getImageProvider();

    boolean isVisible();
}
