/*
 * Contract for a web container's title bar. It has four button slots (left, middle, right and
 * extra), each set either from title and image strings with a hidden flag or from a ready bitmap.
 * It also controls loading progress, the page title, title bar and left button visibility, and raw
 * JSON content params. getTitleContentV2 exposes the title content underneath.
 */
package com.dianping.titans.ui;

import android.graphics.Bitmap;
import android.view.View;

import org.json.JSONObject;

public interface TitleBarController {
    void setRightButton(String title, String image, boolean isHidden, View.OnClickListener l);

    void setLeftButton(String title, String image, boolean isHidden, View.OnClickListener l);

    void setExtraButton(String title, String image, boolean isHidden, View.OnClickListener l);

    void setMiddleButton(String title, String image, boolean isHidden, View.OnClickListener l);

    void setRightImage(Bitmap image, View.OnClickListener listener);

    void setLeftImage(Bitmap image, View.OnClickListener listener);

    void setExtraImage(Bitmap image, View.OnClickListener listener);

    void setMiddleImage(Bitmap image, View.OnClickListener listener);

    void setProgress(int progress);

    void setWebTitle(String title);

    void setTitleBarVisible(boolean isVisible);

    void setLeftButtonVisible(boolean isVisible);

    void setTitleContentParams(JSONObject params);

    TitleContentV2 getTitleContentV2();
}
