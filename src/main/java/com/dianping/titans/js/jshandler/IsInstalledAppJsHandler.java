/*
 * Tells the page whether an app with the given package name is installed, answering installed as 1
 * or 0 rather than a boolean.
 */
package com.dianping.titans.js.jshandler;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IsInstalledAppJsHandler extends JsHandler {

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {

        // optString returns an empty string when package is absent, so no entry matches and 0 is
        // reported.
        String packageName = jsBean().argsJson.optString("package");
        JSONObject object = new JSONObject();
        PackageManager manager = jsHost().getContext().getPackageManager();
        // Flag 0 requests basic info for every package visible to this app; the scan below is
        // linear and stops at the first match.
        List<PackageInfo> list = manager.getInstalledPackages(0);
        boolean installed = false;

        if (list != null) {
            for (int i = 0 ; i < list.size() ; i++) {
                if (packageName.equals(list.get(i).packageName)) {
                    installed = true;
                    break;
                }
            }
        }

        try {
            object.put("installed", installed ? 1 : 0);
        } catch (JSONException e) {
        }
        jsCallback(object);
    }
}
