/*
 * Asks BundleCacheManager to load a web bundle described by the page's parameters and answers once
 * loading finishes. Scope becomes the descriptor name, group its path and autoRegister its
 * cacheable flag. An empty scope or a missing host fails at once with an error message.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.service.BundleCacheManager;
import com.dianping.titans.service.ServiceDescriptor;

import org.json.JSONObject;

public class UpdateWebBundleJsHandler extends JsHandler {

    @Override
    public void exec() {
        JSONObject params = jsBean().params;
        String scope = params.optString("scope");
        if (TextUtils.isEmpty(scope)) {
            jsCallbackErrorMsg("ill scope");
            return;
        }
        String group = params.optString("group");
        // Defaults to false when absent or not readable as a boolean.
        boolean autoRegister = params.optBoolean("autoRegister", false);
        final JsHost host = jsHost();
        if (host == null) {
            jsCallbackErrorMsg("no host");
            return;
        }
        ServiceDescriptor.ServiceDescriptorBuilder builder = new ServiceDescriptor.ServiceDescriptorBuilder();
        ServiceDescriptor descriptor = builder.setName(scope)
                .setPath(group)
                .setCacheable(autoRegister)
                .setListener(new ServiceDescriptor.LoadCallback() {
                    @Override
                    public void onFinished(ServiceDescriptor descriptor, Throwable error) {
                        // The page's answer comes only from here, after the load finishes; an
                        // error is reported by its message, which may be null.
                        if (error != null) {
                            jsCallbackErrorMsg(error.getMessage());
                        } else {
                            jsCallback();
                        }
                    }
                }).build();
        // exec sends nothing after this request, so the page waits for the listener above.
        BundleCacheManager.requestBundle(host.getContext(), descriptor);
    }

}
