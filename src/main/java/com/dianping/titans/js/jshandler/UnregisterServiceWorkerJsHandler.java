/*
 * Removes the offline interceptor's registration for the given scope on the host's web view. With
 * no interceptor attached, it instead answers with a fail status and a "no worker" message.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.service.OfflineInterceptor;
import com.dianping.titans.service.OfflineManager;

public class UnregisterServiceWorkerJsHandler extends JsHandler {

    @Override
    public void exec() {
        String scope = jsBean().params.optString("scope");
        OfflineInterceptor offlineInterceptor = OfflineManager.getHandler(jsHost().getWebView());
        if (offlineInterceptor == null) {
            jsCallback("{\"status\":\"fail\",\"errorMsg\":\"no worker\"}");
        } else {
            offlineInterceptor.unregister(scope);
            jsCallback();
        }
    }
}
