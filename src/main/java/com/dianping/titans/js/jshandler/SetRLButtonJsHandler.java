/*
 * Places a JavaScript-configured button or image in the title bar's middle slot, using the text,
 * icon, bitmap, disabled flag and default listener inherited from SetTitleButtonJsHandler. The
 * host comes first, then the title bar; if either is missing, nothing happens.
 */
package com.dianping.titans.js.jshandler;

import android.view.View;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.ui.TitleBarController;
import com.dianping.titans.widget.TitleBarWidget;

import org.json.JSONException;
import org.json.JSONObject;

public class SetRLButtonJsHandler extends SetTitleButtonJsHandler {

    @Override
    public void setTitleButton() {
        JsHost host = jsHost();
        if (host == null) {
            return;
        }
        TitleBarController titleBar = host.getTitleBar();
        // On a TitleBarWidget a disabled request only hides its left button and stops; other
        // non-null bars fall through and get mDisable passed to setMiddleButton.
        if (titleBar instanceof TitleBarWidget) {
            TitleBarWidget titleBarWidget = (TitleBarWidget) titleBar;
            if (mDisable) {
                titleBarWidget.leftButton.hide();
                return;
            }
        } else if (titleBar == null) {
            return;
        }
        if (mBitmap != null) {
            // Mode "0" reuses the inherited default listener; any other mode, a missing one
            // included, tells the page about each click as {"status":"action"}.
            titleBar.setMiddleImage(mBitmap, "0".equals(jsBean().mode) ? mDefaultClickListener : new View.OnClickListener() {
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
            // Cleared after use, so a later call on this handler without a new image takes the
            // text and icon branch.
            mBitmap = null;
        } else {
            titleBar.setMiddleButton(mText, mIcon,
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
