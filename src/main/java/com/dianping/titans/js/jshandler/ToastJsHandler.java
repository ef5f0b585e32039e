/*
 * Shows a toast with the page's content text on the host activity. Duration 1 selects the short
 * toast, and any other value, including a missing one read as 0, the default toast. The callback
 * fires even when there is no host.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.js.JsHost;
import com.sankuai.meituan.android.knb.util.ToastUtil;

public class ToastJsHandler extends JsHandler {

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        String msg = jsBean().params.optString("content");
        int duration = jsBean().params.optInt("duration");
        JsHost jsHost = jsHost();
        if (jsHost != null) {
            if (duration == 1) {
                ToastUtil.showShortToast(jsHost.getActivity(), msg);
            } else {
                ToastUtil.showToast(jsHost.getActivity(), msg);
            }
        }
        jsCallback();
    }
}
