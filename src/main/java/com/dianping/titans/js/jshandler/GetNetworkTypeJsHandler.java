/*
 * Reports the active network's type and subtype codes from ConnectivityManager to the page; with
 * no service or no active network, the callback gets an empty object.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

public class GetNetworkTypeJsHandler extends JsHandler {

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        JSONObject object = new JSONObject();

        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) jsHost().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // These are the platform's numeric constants, e.g.
                    // ConnectivityManager.TYPE_WIFI, not readable names.
                    object.put("type", networkInfo.getType());
                    object.put("subType", networkInfo.getSubtype());
                }
            }
        } catch (Exception e) {
        }
        jsCallback(object);
    }
}
