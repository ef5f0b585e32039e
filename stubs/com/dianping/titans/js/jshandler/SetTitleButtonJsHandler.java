// Stand-in for the Titans title button handler base: reads the button's text, icon and state from the call.
package com.dianping.titans.js.jshandler;

import android.graphics.Bitmap;
import android.view.View;

public abstract class SetTitleButtonJsHandler extends JsHandler {
    protected String mText;
    protected String mIcon;
    protected boolean mDisable;
    protected Bitmap mBitmap;
    protected View.OnClickListener mDefaultClickListener;

    public abstract void setTitleButton();

    @Override
    public void exec() {
        mText = jsBean().params.optString("text");
        mIcon = jsBean().params.optString("icon");
        mDisable = jsBean().params.optBoolean("disable");
        setTitleButton();
        jsCallback();
    }
}
