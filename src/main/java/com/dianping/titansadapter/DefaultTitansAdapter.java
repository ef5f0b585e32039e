/*
 * Gives TitansAdapter implementations empty bodies for the location, image-share and native-event
 * methods, so a subclass overrides only the ones its app supports. The other interface methods
 * stay abstract.
 */
package com.dianping.titansadapter;

import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsResult;

import org.json.JSONObject;

/**
 * 可以选择性的覆盖里面不需要或当前app内未实现的listener
 */
public abstract class DefaultTitansAdapter implements TitansAdapter {

    @Override
    public void handleNativeEvent(int titansEventType, JSONObject paramsJson, JsCallback<JsResult> jsCallback) {

    }

    @Override
    public void getLocation(JSONObject data, JsCallback<JsResult> jsCallback) {

    }
    @Override
    public void stopLocating(){

    }
    @Override
    public void shareImage(JSONObject data, JsCallback<Object> callback) {

    }

    @Override
    public boolean isEnabled(int jsHandlerType) {
        // Every handler type reports false unless a subclass overrides this.
        return false;
    }

    @Override
    public boolean hasNativeHandler(int jsHandlerType) {
        // Returning true makes every js handler in this package report handler type 1 for its
        // code.
        return true;
    }
}
