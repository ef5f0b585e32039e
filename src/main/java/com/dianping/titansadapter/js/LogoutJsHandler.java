/*
 * Clears all WebView cookies and then hands the page's logout call to the registered adapter,
 * which answers with a BridgeResult through this handler.
 */
package com.dianping.titansadapter.js;

import android.os.Build;
import android.webkit.CookieManager;

import com.dianping.bridge.BridgeResult;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

import org.json.JSONObject;

public class LogoutJsHandler extends DelegatedJsHandler<JSONObject, BridgeResult> {

    @Override
    public void exec() {
        // Cookies are cleared before the adapter's logout runs. Without a registered adapter they
        // are not cleared at all, and no callback is sent.
        if(TitansAdapterRegistry.getAdapter() != null) {
        	 // remove cookies when logout
            CookieManager cookieManager = CookieManager.getInstance();
            // API 21 added the removal methods that take a callback. Older releases use the older
            // no-argument methods.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.removeAllCookies(null);
                cookieManager.removeSessionCookies(null);
            } else {
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
            }
            TitansAdapterRegistry.getAdapter().logout(this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 16 identifies logout to the adapter. True gives type 1; otherwise the base class
        // decides.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(16)){
            return 1;
        }

        return super.jsHandlerType();
    }
}
