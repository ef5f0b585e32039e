/*
 * Places a JavaScript-configured button or image in the title bar's extra slot, using the
 * inherited text, icon, bitmap, disabled flag and default listener. It works like the middle-slot
 * handler, except that disabling on a TitleBarWidget hides the right button.
 */
package com.dianping.titans.js.jshandler;

import android.view.View;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.ui.TitleBarController;
import com.dianping.titans.widget.TitleBarWidget;

import org.json.JSONException;
import org.json.JSONObject;

public class SetRRButtonJsHandler extends SetTitleButtonJsHandler {

    @Override
    public void setTitleButton() {
        JsHost host = jsHost();
        if (host == null) {
            return;
        }
        TitleBarController titleBar = host.getTitleBar();
        // A disabled request on a TitleBarWidget only hides the right button and returns; a
        // non-TitleBarWidget bar still receives the button with mDisable set.
        if (titleBar instanceof TitleBarWidget) {
            TitleBarWidget titleBarWidget = (TitleBarWidget) titleBar;
            if (mDisable) {
                titleBarWidget.rightButton.hide();
                return;
            }
        } else if (titleBar == null) {
            return;
        }
        if (mBitmap != null) {
            // With mode "0" the default listener handles clicks; otherwise each click sends
            // {"status":"action"} back through this handler's callback.
            titleBar.setExtraImage(mBitmap, "0".equals(jsBean().mode) ? mDefaultClickListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("status", "action");
                    } catch (JSONException e) {
                        //never happen
                    }
                    jsCallback(jsonObject);
                }
            });
            // Reset so the next call without a fresh image falls to setExtraButton instead of
            // reusing this bitmap.
            mBitmap = null;
        } else {
            titleBar.setExtraButton(mText, mIcon,
                    mDisable,
                    "0".equals(jsBean().mode) ? mDefaultClickListener : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("status", "action");
                            } catch (JSONException e) {
                                //never happen
                            }
                            jsCallback(jsonObject);
                        }
                    });
        }
    }
}
