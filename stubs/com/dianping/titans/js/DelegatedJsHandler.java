// Stand-in for the Titans handler that hands its call to the app's TitansAdapter and relays the answer.
package com.dianping.titans.js;

import com.dianping.titans.js.jshandler.JsHandler;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class DelegatedJsHandler<A, R> extends JsHandler implements JsCallback<R> {
    private static final Gson GSON = new Gson();

    /** The call's arguments as the handler's argument type. */
    @SuppressWarnings("unchecked")
    public A args() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == JSONObject.class) {
            return (A) jsBean().argsJson;
        }
        return GSON.fromJson(jsBean().argsJson.toString(), type);
    }

    @Override
    public void successCallback(R result) {
        jsCallback(toJson(result, "success"));
    }

    @Override
    public void failCallback(R result) {
        jsCallback(toJson(result, "fail"));
    }

    private static JSONObject toJson(Object result, String status) {
        JSONObject json;
        try {
            if (result instanceof JSONObject) {
                json = (JSONObject) result;
            } else if (result instanceof JsResult) {
                json = ((JsResult) result).json;
            } else {
                json = new JSONObject(result == null ? "{}" : GSON.toJson(result));
            }
            json.put("status", status);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return json;
    }
}
