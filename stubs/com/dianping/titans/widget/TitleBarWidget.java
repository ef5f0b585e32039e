// Stand-in for the Titans title bar: back button, title content and right button of a web page.
package com.dianping.titans.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dianping.titans.ui.ComplexButton;
import com.dianping.titans.ui.TitleBarController;
import com.dianping.titans.ui.TitleContentV2;

import org.json.JSONObject;

public class TitleBarWidget extends LinearLayout implements TitleBarController {

    public interface OnTitleBarEventListener {
        void onTitleBarEvent(JSONObject json);
    }

    /** The middle of the bar, which shows the page's title. */
    public interface WidgetContainer {
        void setTitle(String title);

        void setTitleContentParams(JSONObject params);

        String getTitle();
    }

    public static class Button extends ComplexButton {
        public Button(Context context) {
            super(context);
        }

        public void hide() {
            setVisibility(View.GONE);
        }
    }

    public final Button leftButton;
    public final Button rightButton;
    public final Button extraButton;
    protected final WidgetContainer titleContent;
    protected OnTitleBarEventListener titleBarEventListener;

    public TitleBarWidget(Context context) {
        this(context, null);
    }

    public TitleBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new Button(context);
        rightButton = new Button(context);
        extraButton = new Button(context);
        titleContent = createTitleContent();
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView((View) titleContent, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(extraButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    protected WidgetContainer createTitleContent() {
        return new TextTitle(getContext());
    }

    public void setOnTitleBarEventListener(OnTitleBarEventListener listener) {
        titleBarEventListener = listener;
    }

    @Override
    public void setRightButton(String title, String image, boolean isHidden, OnClickListener l) {
        rightButton.setContent(title, image, isHidden, l);
    }

    @Override
    public void setLeftButton(String title, String image, boolean isHidden, OnClickListener l) {
        leftButton.setContent(title, image, isHidden, l);
    }

    @Override
    public void setExtraButton(String title, String image, boolean isHidden, OnClickListener l) {
        extraButton.setContent(title, image, isHidden, l);
    }

    @Override
    public void setMiddleButton(String title, String image, boolean isHidden, OnClickListener l) {
        setWebTitle(title);
        ((View) titleContent).setOnClickListener(l);
    }

    @Override
    public void setRightImage(Bitmap image, OnClickListener listener) {
        rightButton.setImage(image, listener);
    }

    @Override
    public void setLeftImage(Bitmap image, OnClickListener listener) {
        leftButton.setImage(image, listener);
    }

    @Override
    public void setExtraImage(Bitmap image, OnClickListener listener) {
        extraButton.setImage(image, listener);
    }

    @Override
    public void setMiddleImage(Bitmap image, OnClickListener listener) {
        if (titleContent instanceof TitleContentV2) {
            ((TitleContentV2) titleContent).setShareImage(image);
        }
        ((View) titleContent).setOnClickListener(listener);
    }

    @Override
    public void setProgress(int progress) {
    }

    @Override
    public void setWebTitle(String title) {
        titleContent.setTitle(title);
    }

    @Override
    public void setTitleBarVisible(boolean isVisible) {
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setLeftButtonVisible(boolean isVisible) {
        leftButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setTitleContentParams(JSONObject params) {
        titleContent.setTitleContentParams(params);
    }

    @Override
    public TitleContentV2 getTitleContentV2() {
        return titleContent instanceof TitleContentV2 ? (TitleContentV2) titleContent : null;
    }

    static class TextTitle extends android.widget.TextView implements WidgetContainer {
        TextTitle(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setSingleLine();
        }

        @Override
        public void setTitle(String title) {
            setText(title);
        }

        @Override
        public void setTitleContentParams(JSONObject params) {
            setText(params.optString("title"));
        }

        @Override
        public String getTitle() {
            return getText().toString();
        }
    }
}
