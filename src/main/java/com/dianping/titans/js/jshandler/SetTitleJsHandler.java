/*
 * Sets the page title from JavaScript. A non-empty subtitle switches the host to a ContentTitleBar
 * (unless one is already installed) and passes it the full params; otherwise only the title text
 * goes to the current bar, if any.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.ui.TitleBarController;
import com.dianping.titans.widget.ContentTitleBar;
import com.dianping.titans.widget.TitleBarWidget;

import org.json.JSONObject;

public class SetTitleJsHandler extends JsHandler {

    @Override
    public void exec() {
        String title = jsBean().params.optString("title");
        String subTitle = jsBean().params.optString("subtitle");
        if (!TextUtils.isEmpty(subTitle)) {
            if (!(jsHost().getTitleBar() instanceof ContentTitleBar)) {
                ContentTitleBar titleBar = new ContentTitleBar(jsHost().getContext());
                jsHost().setTitleBar(titleBar);
            }
            // The bar is fetched again so that a bar installed just above is the one that receives
            // the params.
            jsHost().getTitleBar().setTitleContentParams(jsBean().params);
        } else {
            TitleBarController titleBar = jsHost().getTitleBar();
            if (titleBar != null) {
                titleBar.setWebTitle(title);
            }
        }
        // Each later title-bar event is sent to the page as JSON through this handler's callback,
        // so callbacks can fire after the acknowledgment below.
        if (jsHost().getTitleBar() instanceof TitleBarWidget) {
            ((TitleBarWidget) jsHost().getTitleBar()).setOnTitleBarEventListener(new TitleBarWidget.OnTitleBarEventListener() {
                @Override
                public void onTitleBarEvent(JSONObject json) {
                    jsCallback(json);
                }
            });
        }
        jsCallback();
    }
}
