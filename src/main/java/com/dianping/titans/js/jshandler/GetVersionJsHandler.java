/*
 * Returns the app's versionName to the page, reading it from PackageManager once and keeping it in
 * a static field for later calls.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;

import org.json.JSONObject;

public class GetVersionJsHandler extends JsHandler {

    private static String VERSION;

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        JSONObject object = new JSONObject();

        try {
            // If the lookup throws, VERSION stays null, the callback gets an empty object, and the
            // next call tries again.
            if (VERSION == null) {
                Context context = jsHost().getContext();

                VERSION = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            object.put("version", VERSION);
        } catch (Exception e) {
        }
        jsCallback(object);
    }
}
