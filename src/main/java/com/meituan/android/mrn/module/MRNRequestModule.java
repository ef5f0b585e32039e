/*
 * Registers the JavaScript module MRNNetwork, which offers two request paths. request goes to a
 * RequestHandler and mapi goes to a MapiRequestModule, both built from the React context in the
 * constructor. Arguments and callback pass straight through unchanged, and each method only checks
 * its handler for null.
 */
package com.meituan.android.mrn.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ag;
import com.facebook.react.bridge.an;
import com.meituan.android.mrn.network.MapiRequestModule;
import com.meituan.android.mrn.network.RequestModuleImpl;

public class MRNRequestModule extends ReactContextBaseJavaModule {
    private RequestHandler requestModule;
    private MapiRequestModule mapiRequestModule;
    public static final String MODULE_NAME = "MRNNetwork";

    public MRNRequestModule(ReactApplicationContext reactContext) {
        super(reactContext);
        requestModule = new RequestModuleImpl(reactContext);
        mapiRequestModule = new MapiRequestModule(reactContext);
    }

    @ReactMethod
    public void request(an arg, ag callback) {
        if (requestModule != null) {
            requestModule.sendRequest(arg, callback);
        }
    }

    @ReactMethod
    public void mapi(an params, ag callback) {
        if (mapiRequestModule != null) {
            mapiRequestModule.sendRequest(params, callback);
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Returning true lets this module replace another one already registered under the name
     * MRNNetwork instead of causing a naming conflict.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }
}
