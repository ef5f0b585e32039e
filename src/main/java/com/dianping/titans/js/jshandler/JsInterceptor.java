/*
 * Returns true or false for a given JsHandler to say whether it is accepted.
 */
package com.dianping.titans.js.jshandler;

public interface JsInterceptor {
    boolean accept(JsHandler jsHandler);
}
